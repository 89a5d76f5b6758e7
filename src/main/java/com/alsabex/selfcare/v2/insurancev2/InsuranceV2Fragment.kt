/*
 * Shows the insurance page as a list of components in a RecyclerView and starts a page load each
 * time the fragment resumes. initView sets up the toolbar and the adapter. Between onStart and
 * onStop, two subscriptions are active: one opens the view model's actions, as a web view fragment
 * when an intent can be built or through the host ActionListener otherwise, and one reloads the
 * page on shared popup events. handleEvent receives the Loaded state, builds the page widgets,
 * fills the adapter and records tracking.
 */
package com.alsabex.selfcare.v2.insurancev2

import app.adapter2.DelegateRecyclerAdapter
import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.RxConsumerFunctionAdapter
import app.base.viewmodel.BaseActionViewModel
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.util.webview.WebViewFragment
import com.alsabex.selfcare.v2.insurancev2.viewmodel.InsuranceV2ViewModel
import app.components.BaseComponent
import analytics3.ActionListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import io.reactivex.disposables.CompositeDisposable

class InsuranceV2Fragment : MVVMBaseFragmentV2() {

    companion object InsuranceV2FragmentFactory {
        const val TAG = "InsuranceV2Fragment"
        const val DEFAULT_INDEX = 0

        fun newInstance(bundle: Bundle?): InsuranceV2Fragment {
            return InsuranceV2Fragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun getScreenTitle(): String {
        return TAG
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2

    /**
     * NONE skips synchronisation, so this must only be touched from the main thread; Koin resolves
     * the view model on first access.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<InsuranceV2ViewModel>()
    }

    override fun getViewModel(): BaseActionViewModel = viewModel

    /**
     * Scoped to the activity through ownerProducer, so fragments of the same activity share one
     * instance; first access requires the fragment to be attached.
     */
    private val sharedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<DashBoardApiViewModel>(ownerProducer = { requireActivity() })
    }

    /**
     * Assigned in initView; touching rv or quiltAdapter earlier, for example in handleEvent,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var rv : RecyclerView
    lateinit var quiltAdapter: DelegateRecyclerAdapter

    /**
     * Holds only the subscriptions made in onStart.
     */
    private val disposables = CompositeDisposable()

    override fun initView(view: View, savedInstanceState: Bundle?){
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle(getString(R.string.title_insurance_detail))
        rv = view.findViewById(R.id.rv)
        // The adapter is built from the view model, and handleEvent later replaces its data.
        quiltAdapter = m_2.quiltAdapter(viewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the web view fragment reloads the page; the
        // popup path passes true here instead of false.
        viewModel.submitAction(
            InsuranceV2ViewModel.InsuranceEvent.LoadPage, false
        )
    }

    override fun onStart() {
        super.onStart()
        // Each emitted item is cast to Action, so any other type throws inside the consumer.
        disposables.add(viewModel.actions.subscribe(RxConsumerFunctionAdapter(
            { action: Any? -> action as Action
                val webIntent = WebViewActivity.WebViewIntentFactory.createIntent(requireContext(), action)
                // Without a web intent, the action goes to the hosting context only if it
                // implements ActionListener; otherwise it is dropped.
                if (webIntent != null) {
                    webIntent.putExtra("enablePullToReferesh", false)
                        .putExtra("x-title", "")
                    val fragment = WebViewFragment.WebViewFactory.newInstance(webIntent)
                    // The web view is added on top of the current screen and put on the back
                    // stack, so Back removes it; help_root_container must exist in the host
                    // layout.
                    parentFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.gla_slide_in_right_to_left_delay_150,
                            R.anim.gla_slide_out_right_to_left_delay_150,
                            0,
                            R.anim.gla_slide_out_right_to_left_delay_150
                        )
                        .add(R.id.help_root_container, fragment, "WebViewFragment")
                        .addToBackStack("WebViewFragment")
                        .commit()

                } else {
                    (context as? ActionListener)?.onAction(action, null)
                }
            }, 10
        )))
        disposables.add(sharedViewModel.popupSubject.subscribe(RxConsumerFunctionAdapter({ _: Any? ->
            // Reloads the page whenever a popup action is emitted.
            viewModel.submitAction(InsuranceV2ViewModel.InsuranceEvent.LoadPage, true)
        }, 11)))
    }

    override fun onStop() {
        super.onStop()
        // clear, unlike dispose, leaves the container usable, so the next onStart can add new
        // subscriptions.
        disposables.clear()
    }

    override fun <T : Any?> handleEvent(t: T) {
        // Only the Loaded state is handled; every other state is ignored.
        when (t) {
            is InsuranceV2ViewModel.InsuranceState.Loaded -> {
                val response = t.quiltResponse.also { response ->
                    response.pageWidgets.forEach {
                        // requireView throws if the view is gone, so this must run while the view
                        // exists.
                        it.createView(requireView(), context as? ActionListener, null)
                    }
                }
                val components : List<BaseComponent> = response.widgetList
                // The widget list replaces the adapter's data before the page is tracked.
                quiltAdapter.setData(components)
                ClevertapUtils.trackQuiltPage(response)
            }
            else -> {}
        }
    }
}
