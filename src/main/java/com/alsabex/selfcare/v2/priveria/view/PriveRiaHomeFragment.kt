/*
 * Builds a list screen from a summary page loaded through PriveRiaViewModel. initView sets up a
 * vertical RecyclerView with an empty adapter, forwards the view model's actions to the hosting
 * context, registers two back stack listeners and only then requests the summary page. When
 * SummaryLoaded arrives, handleEvent takes the toolbar title from ListComponent headers, builds
 * every other page widget into the fragment view and fills the adapter. onDestroyView undoes the
 * subscription and both listeners, so none of them outlives the view.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.os.Bundle
import android.view.View
import analytics3.ActionListener
import androidx.compose.ui.text.style.m_2
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.DelegateRecyclerAdapter
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.components.ListComponent
import io.reactivex.disposables.CompositeDisposable

class PriveRiaHomeFragment : MVVMBaseFragmentV2() {

    /**
     * Resolved lazily through Koin on first access, which here is the adapter creation in
     * initView.
     */
    private val priveRiaViewModel: PriveRiaViewModel by viewModel()
    private lateinit var rv: RecyclerView
    private lateinit var quiltAdapter: DelegateRecyclerAdapter
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take a new
     * subscription when initView runs for a recreated view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Both listeners are kept in fields because removal needs the same instance that was added.
     */
    private var titleBackStackListener: FragmentManager.OnBackStackChangedListener? = null
    private var priveRiaBackStackListener: FragmentManager.OnBackStackChangedListener? = null

    override fun getFragmentTag(): String = "PriveRiaHomeFragment"

    override fun getScreenTitle(): String = ""

    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2

    override fun getViewModel(): PriveRiaViewModel = priveRiaViewModel

    override fun initView(view: View, savedInstanceState: Bundle?) {

        setRefreshEnabled(false)

        setToolbarVisible2(true)

        showInlineError = true

        setupToolbarNavigation()
        setBackNavigationIcon()

        rv = view.findViewById(R.id.rv)
        // The adapter starts empty; handleEvent fills it with setData once the page has loaded.
        quiltAdapter = m_2.quiltAdapter(priveRiaViewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter

        // If the context is not an ActionListener, the action is dropped without any error.
        disposables.add(priveRiaViewModel.actions.subscribe {
            (context as? ActionListener)?.onAction(it, null)
        })

        // Set initial toolbar title. Will be replaced when page data loads
        setToolbarTitle(resources.getString(R.string.family_plan_title))

        // Handle back stack changes to restore correct title
        titleBackStackListener = FragmentManager.OnBackStackChangedListener {
            restoreToolbarTitleIfNeeded()
        }.also { parentFragmentManager.addOnBackStackChangedListener(it) }
        // Added to the same manager as the title listener and removed alongside it in
        // onDestroyView.
        priveRiaBackStackListener = PriveRiaBackStackListener(this, 0)
            .also { parentFragmentManager.addOnBackStackChangedListener(it) }
        // Requested last, so the adapter and the listeners already exist when the result comes
        // back.
        priveRiaViewModel.submitAction(PriveRiaViewModel.Event.LoadSummaryPage, false)
    }

    override fun onDestroyView() {
        disposables.clear()
        // Removal runs before super.onDestroyView while the fragment is still attached, because
        // parentFragmentManager throws IllegalStateException once it is detached.
        titleBackStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        titleBackStackListener = null
        priveRiaBackStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        priveRiaBackStackListener = null
        super.onDestroyView()
    }

    private fun restoreToolbarTitleIfNeeded() {
        // Safely check if fragment is still attached and view is available
        if (!isAdded || context == null) {
            // Back stack callbacks can still fire after detach, when resources and
            // parentFragmentManager are no longer usable.
            return
        }

        try {
            // Check if PriveRiaOrderFlowHost is on top of the back stack
            val topFragment = parentFragmentManager.let { fm ->
                if (fm.backStackEntryCount > 0) {
                    // Only the top entry is checked. With three entries, index 2 is read, so an
                    // order flow host lower in the stack does not block the reset.
                    val topEntryName = fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name
                    // An entry with a null name counts as not being the order flow host.
                    topEntryName?.contains("PriveRiaOrderFlowHost") == true
                } else {
                    false
                }
            }

            // Only restore title if order flow host is no longer in back stack
            if (!topFragment && view != null) {
                val priveRiaTitle = resources.getString(R.string.family_plan_title)
                setToolbarTitle(priveRiaTitle)
            }
        } catch (e: Exception) {
            // Ignore any exceptions during back stack changes
        }
    }

    override fun <T> handleEvent(event: T) {
        when (event) {
            is PriveRiaViewModel.Result.SummaryLoaded -> {
                val response = event.quiltResponse

                // Set dynamic toolbar title from response
                response.pageWidgets
                    .forEach { component ->
                        if (component is ListComponent) {
                            val pageHeader = component.header
                            setToolbarTitle(pageHeader?.title ?: "")
                        } else {
                            // requireView throws if the view has already been destroyed.
                            component.createView(requireView(), context as? ActionListener, null)
                        }
                    }

                // The adapter gets widgetList, which is a separate list from the pageWidgets
                // walked above.
                quiltAdapter.setData(response.widgetList)
                ClevertapUtils.trackWidgetsLoaded(response)
            }
        }
    }

    object Factory {
        fun newInstance(args: Bundle?) = PriveRiaHomeFragment().apply {
            arguments = args
        }
    }
}
