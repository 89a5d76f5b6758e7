/*
 * Shows the prestige-plan page with the same flow as the basic plan: a vertical widget list fed by
 * SubscriptionsViewModel. initView prepares the list, forwards view-model actions to the host,
 * then requests a PrestigePlanPage from the "product_code" and "occupation" arguments. Results
 * arrive in handleEvent as a RetryState, whose page widgets set the toolbar title or build their
 * views and whose widget list fills the adapter. disposables holds the action subscription until
 * onDestroyView.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import analytics3.ActionListener
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.DelegateRecyclerAdapter
import app.components.ListComponent
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable

class SubscriptionsPlanPrestigeFragment : MVVMBaseFragmentV2() {

    @get:JvmName("viewModelProperty")
    private val viewModel: SubscriptionsViewModel by viewModel()
    lateinit var rv: RecyclerView
    lateinit var quiltAdapter: DelegateRecyclerAdapter
    /**
     * This tag travels as "tag" in every bundle this fragment hands to the host or to widgets.
     */
    override fun getFragmentTag(): String = "InsurancePrestigePlanScreen"
    override fun getScreenTitle(): String = "InsurancePrestigePlanScreen"
    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2
    private val disposables = CompositeDisposable()


    lateinit var actionListener: ActionListener
    override fun getViewModel(): SubscriptionsViewModel = viewModel

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        showError(null)
        showInlineError = false
        setToolbarVisible2(false);

        rv = view.findViewById(R.id.rv)
        // 50dp bottom padding, rounded to whole pixels
        val paddingInPx = resources.displayMetrics.density * 50
        // Rounding example: density 3.0 gives 150 px, and 150.5 truncates to 150; density 1.5
        // gives 75.0, so 75.5 also becomes 75.
        rv.setPadding(0, 0, 0, (paddingInPx + 0.5f).toInt());
        quiltAdapter = m_2.quiltAdapter(viewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter

        // The context is looked up per action, so once it is no longer an ActionListener, the safe
        // cast gives null and actions are silently skipped.
        disposables.add(viewModel.actions.subscribe {
            val bundle = bundleOf("tag" to fragmentTag)
            (context as? ActionListener)?.onAction(it, bundle)
        })

        // Absent arguments fall back to empty strings rather than stopping the request.
        val productCode: String = arguments?.getString("product_code") ?: ""
        val occupation: String = arguments?.getString("occupation") ?: ""
        viewModel.submitAction(SubscriptionsViewModel.SubscriptionPage.PrestigePlanPage(productCode, occupation), false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that is not an ActionListener makes this cast throw.
        actionListener = context as ActionListener
    }

    override fun onDestroyView() {
        // Disposing before super drops the initView subscription, so each view lifetime forwards
        // actions through one subscriber only.
        disposables.clear()
        super.onDestroyView()
    }

    override fun <T> handleEvent(event: T) {
        // Only RetryState is acted on; other events fall through with no effect.
        when(event){
            is SubscriptionsViewModel.QuiltResponseState.RetryState -> {
                val quiltResponse = event.quiltResponse
                quiltResponse.pageWidgets.forEach {
                    // A ListComponent just supplies the toolbar title, empty if it has no header,
                    // with the last one taking effect. All other widgets create their views inside
                    // requireView(), which throws when no view exists.
                    if(it is ListComponent) {
                        val title = it.header?.title ?: ""
                        toolbarTitle = title
                    } else {
                        it.createView(
                            requireView(), context as? ActionListener,
                            bundleOf("tag" to fragmentTag)
                        )
                    }
                }
                quiltAdapter.setData(quiltResponse.widgetList)
                ClevertapUtils.trackQuiltResponse(quiltResponse)
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
