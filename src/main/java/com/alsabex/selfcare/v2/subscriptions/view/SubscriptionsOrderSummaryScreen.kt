/*
 * Renders a subscription order summary from a response of page widgets held by
 * SubscriptionsViewModel. initView sets up the toolbar and a padded RecyclerView driven by
 * quiltAdapter. It also forwards each view-model action, tagged with this screen's tag, to the
 * hosting context when that context is an ActionListener. handleEvent then uses
 * QuiltResponseState.EmptyState to split widgets between the toolbar title, views built on the
 * root layout and the adapter's rows. onDestroyView releases the subscription and the stored
 * back-stack listener, pairing with each initView call.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.net.Uri
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.DelegateRecyclerAdapter
import analytics3.ActionListener
import app.base.viewmodel.BaseActionViewModel
import app.components.ListComponent
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionsOrderSummaryScreen: MVVMBaseFragmentV2() {

    val viewModel: SubscriptionsViewModel by viewModel()

    private val layoutId = R.layout.fragment_quiltv2
    /**
     * Holds the action subscription made in initView; it is cleared rather than disposed in
     * onDestroyView, so it can take new subscriptions when the view is recreated.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    private lateinit var quiltAdapter: DelegateRecyclerAdapter
    private lateinit var rv: RecyclerView
    /**
     * Holds only the second listener registered in initView; onDestroyView removes it through this
     * reference.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null
    override fun getFragmentTag(): String {
        return "InsuranceOrderSummaryScreenV3"
    }

    override fun getScreenTitle(): String {
        return "InsuranceOrderSummaryScreenV3"
    }

    override fun getContentLayoutId(): Int {
        return layoutId
    }

    override fun getViewModel(): BaseActionViewModel {
        return viewModel
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()

        // the title argument is decoded before it is shown
        arguments?.getString("title")?.let {
            setToolbarTitle(Uri.decode(it) ?: "")
        }

        rv = view.findViewById(R.id.rv)
        val scale = resources.displayMetrics.density
        // Converts 50dp to pixels, rounding to nearest: density 2.0 gives 100.5, which becomes
        // 100, and density 2.75 gives 138.0, which becomes 138.
        val dpAsPixels = (50 * scale + 0.5f).toInt()
        rv.setPadding(0,0,0, dpAsPixels)
        quiltAdapter = m_2.quiltAdapter(viewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter

        // Runs once per created view; an action is dropped silently when the context is not an
        // ActionListener.
        disposables.add(viewModel.actions.subscribe {
            val bundle = bundleOf("tag" to getFragmentTag())
            (context as? ActionListener)?.onAction(it, bundle)
        })
        // The private OrderSummaryBackListener below removes itself only once the parent back stack
        // becomes empty. The file-level one loads the summary whenever this screen is on top and is
        // removed with the view.
        parentFragmentManager.addOnBackStackChangedListener(OrderSummaryBackListener(this))
        // The listener added just before this one is not stored, so onDestroyView does not remove
        // it.
        backStackListener = com.alsabex.selfcare.v2.subscriptions.view.OrderSummaryBackListener(this).also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }
    private var host: ActionListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the hosting context implements ActionListener.
        host = context as ActionListener
    }

    override fun onDestroyView() {
        disposables.clear()
        // Removing and nulling the stored listener stops a recreated view from leaving an older
        // listener registered beside the new one.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }


    // stops listening once the back stack of the parent fragment manager is empty
    private class OrderSummaryBackListener(private val fragment: Fragment):
        FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            // Checked on every back-stack change, so the listener stays registered while any entry
            // remains.
            if (fragment.parentFragmentManager.backStackEntryCount == 0) {
                fragment.parentFragmentManager.removeOnBackStackChangedListener(this)
            }
        }

    }

    /**
     * Only QuiltResponseState.EmptyState is acted on; the when ignores any other state.
     */
    override fun <T> handleEvent(state: T) {
        when(state){
            is SubscriptionsViewModel.QuiltResponseState.EmptyState -> {
                state.quiltResponse.let {
                    for (component in it.pageWidgets) {
                        if (component is ListComponent) {
                            // A ListComponent contributes only its header title, or an empty
                            // string when the header or title is null.
                            setToolbarTitle(component.header?.title.orEmpty())
                        } else {
                            // Every other widget builds its view inside the root view, which
                            // requireView needs to exist.
                            component.createView(
                                requireView(),
                                context as? ActionListener,
                                bundleOf("tag" to "InsuranceOrderSummaryScreenV3")
                            )
                        }
                    }

                    // Rows come from widgetList, not from the pageWidgets looped over above.
                    quiltAdapter.setData(it.widgetList)

                    ClevertapUtils.trackQuiltResponse(it)
                }
            }
        }

    }

    object ScreenFactory {
        fun newInstance(bundle: Bundle?): SubscriptionsOrderSummaryScreen {
            val fragment = SubscriptionsOrderSummaryScreen()
            fragment.arguments = bundle
            return fragment
        }
    }

}
