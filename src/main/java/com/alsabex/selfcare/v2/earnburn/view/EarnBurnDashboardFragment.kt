/*
 * Shows a scrollable dashboard whose content comes from `EarnBurnViewModel`, or first shows an
 * onboarding dialog when a feature flag and an argument or a stored preference ask for one.
 * `initView` connects the list, forwards view-model actions to the host activity, and either opens
 * onboarding or requests the dashboard. A `DashboardResult` delivered through `handleEvent` sets
 * the toolbar title, builds page widgets, fills the adapter and reports tracking. Onboarding items
 * come from `OnboardingViewModel` as `LiveData`, and each emission opens an `OnboardingFragment`
 * dialog.
 */
package com.alsabex.selfcare.v2.earnburn.view

import analytics3.ActionListener
import app.adapter2.DelegateRecyclerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.fragments.onboarding.OnboardingFragment
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import com.alsabex.selfcare.v2.main.onboarding.OnboardingViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import app.components.ListComponent
import onboarding.OnboardingPrefs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base.viewmodel.BaseActionViewModel
import java.lang.reflect.Proxy

class EarnBurnDashboardFragment : MVVMBaseFragmentV2() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getFragmentTag() = "EarnBurnDashboard"
    override fun getScreenTitle() = ""

    lateinit var recyclerView: RecyclerView
    lateinit var quiltAdapter: DelegateRecyclerAdapter
    /**
     * Set in `onAttach` by a safe cast, so it stays null when the host does not implement the
     * listener.
     */
    var onboardingListener: OnboardingFragment.OnboardingListener? = null

    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2

    private val earnBurnViewModel: EarnBurnViewModel by viewModel()

    override fun getViewModel(): BaseActionViewModel {
        return this.earnBurnViewModel
    }

    private val preferences: OnboardingPrefs by inject()

    private val onboardingViewModel: OnboardingViewModel by viewModel()

    /**
     * Holds the action subscription made in `initView`; cleared in `onDestroyView` so a recreated
     * view does not add a second live forwarder.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(false)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        // A missing arguments bundle or a missing key both give false.
        val showEnbOnboarding = arguments?.getBoolean("is_enb_onboarding_available") ?: false
        val offlineView = view.findViewById<View>(R.id.rlOffline)
        offlineView.visibility = View.GONE
        recyclerView = view.findViewById(R.id.rv)
        quiltAdapter = m_2.quiltAdapter(earnBurnViewModel)
        recyclerView.run {
            val context = this.context
            layoutManager = LinearLayoutManager(context)
            adapter = quiltAdapter
        }
        // The context is read at each emission, so after detach the safe cast yields null and the
        // action is dropped.
        val subscription = earnBurnViewModel.actions.subscribe { action: Action ->
            (context as? ActionListener)?.onAction(action, null)
        }
        disposables.add(subscription)
        setToolbarTitle(resources.getString(R.string.enb_generic_title))
        parentFragmentManager.apply {
            addOnBackStackChangedListener {
            }
        }
        val useFlags: QuiltUseFlags = createQuiltUseFlags()
        // The stored flag is reset before showing, so it triggers once; this branch does not
        // request the dashboard. Example: flag on, argument false, stored true gives the dialog;
        // the next init, with both false, loads the dashboard.
        if (useFlags.enbOnboardingEnabled() && (showEnbOnboarding || preferences.getBoolean("coj_onboarding", false))) {
            preferences.putBoolean("coj_onboarding", false)
            showEnBOnboardingDialog()
        } else {
            loadDashboard()
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onboardingListener = context as? OnboardingFragment.OnboardingListener
    }

    /**
     * Only dashboard results are handled; every other event is ignored.
     */
    override fun <T> handleEvent(event: T) {
        if (event is EarnBurnViewModel.PageResult.DashboardResult) {
            val useFlags: QuiltUseFlags = createQuiltUseFlags()
            // A missing metadata or onboarding block makes the comparison false, so no dialog
            // opens.
            if (event.quiltResponse.metadata?.onboarding?.shouldDisplay() == true && useFlags.enbOnboardingEnabled()) {
                showEnBOnboardingDialog()
            }
            // A list component supplies only the toolbar title, or an empty one without a header;
            // other components build into the root view, and `requireView` throws if the view is
            // gone.
            event.quiltResponse.pageWidgets.forEach { component ->
                if (component is ListComponent) {
                    setToolbarTitle(component.header?.title.orEmpty())
                } else {
                    component.createView(requireView(), context as? ActionListener, null)
                }
            }
            // The adapter gets `widgetList`, a separate list from `pageWidgets`.
            quiltAdapter.setData(event.quiltResponse.widgetList)
            ClevertapUtils.trackEarnBurnDashboard(event.quiltResponse)
        }
    }

    // Builds the feature flag proxy backed by the data store of the interface's @Category.
    private fun createQuiltUseFlags(): QuiltUseFlags {
        val factory = FeatureFlagsFactory
        val category = QuiltUseFlags::class.java.getAnnotation(Category::class.java)
        // Throws `IllegalArgumentException` when the type is not an interface or has no
        // `@Category`; a new store and proxy are built on each call.
        require(QuiltUseFlags::class.java.isInterface && category != null) {
            "Class ${QuiltUseFlags::class.java} is not an interface or lacks @Category annotation"
        }
        val classLoader = factory.context.classLoader
        val store = FeatureFlagDataStore(factory.context, category)
        // Every flag method on the result is answered by the invocation handler from this
        // category's store.
        return Proxy.newProxyInstance(
            classLoader,
            arrayOf(QuiltUseFlags::class.java),
            FeatureFlagsInvocationHandler(store, "QuiltUseFlags")
        ) as QuiltUseFlags
    }

    fun loadDashboard() {
        earnBurnViewModel.submitAction(EarnBurnViewModel.PageRequest.DashboardRequest, false)
    }

    private fun showEnBOnboardingDialog() {
        // The fetch runs on every call, but the observer below is added only once.
        onboardingViewModel.fetchOnboardingItems("circles-donut-club-onboarding", true)
        // handleEvent can call this again after initView. The guard keeps a second observer off,
        // so one emission doesn't open two dialogs.
        if (!onboardingViewModel.getData().hasObservers()) {
            // Bound to the fragment's own lifecycle, not the view's, so it stays registered across
            // view recreation until the fragment is destroyed.
            onboardingViewModel.getData().observe(this) {
                val bundle = Bundle()
                bundle.putParcelableArrayList("x-items", it.items as ArrayList<out Parcelable>)
                bundle.putParcelableArrayList("x-skip", it.onSkip as ArrayList<out Parcelable>)
                bundle.putBoolean("x-hide-onskip", it.hideOnSkip)
                val fragment = OnboardingFragment()
                fragment.arguments = bundle
                // Shown on the activity's fragment manager, tagged with the dialog class's simple
                // name.
                fragment.show(
                    requireActivity().supportFragmentManager,
                    OnboardingFragment::class.java.simpleName
                )
            }
        }
    }
}
