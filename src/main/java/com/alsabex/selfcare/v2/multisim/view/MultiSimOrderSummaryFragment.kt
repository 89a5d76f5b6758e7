/*
 * Shows the multi-SIM order summary as a quilt list. initView sets up the toolbar and
 * RecyclerView, and forwards the view model's actions to the host context. It also registers an
 * OrderSummaryBackStackListener on the parent fragment manager, and onDestroyView removes it
 * again. handleEvent receives view states: an OrderStatusLoaded state sets the title, lets page
 * widgets build their own views and fills the adapter. onAttach must set actionListener before a
 * back stack change occurs, because the listener reads it.
 */
package com.alsabex.selfcare.v2.multisim.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.DelegateRecyclerAdapter
import app.base.viewmodel.BaseActionViewModel
import app.components.ListComponent
import analytics3.ActionListener
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable

class MultiSimOrderSummaryFragment: MVVMBaseFragmentV2() {
    companion object {
        fun newInstance(bundle: Bundle?): MultiSimOrderSummaryFragment {
            val fragment = MultiSimOrderSummaryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    var actionListener: ActionListener? = null

    private val disposables = CompositeDisposable()

    private var backStackListener: OrderSummaryBackStackListener? = null

    val multiSimViewModel: MultiSimViewModel by viewModel()

    override fun getFragmentTag(): String = "MultiSimsOrderSummaryFragment"
    override fun getScreenTitle(): String = "MultiSimsOrderSummaryFragment"
    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2
    override fun getViewModel(): BaseActionViewModel = multiSimViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var quiltAdapter: DelegateRecyclerAdapter

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        val toolbarTitle = resources.getString(R.string.multi_sim)
        setToolbarTitle(toolbarTitle)
        recyclerView = view.findViewById(R.id.rv)
        // This converts 50dp of bottom padding to pixels, rounding by adding 0.5 before
        // truncation. At density 2.0 that is 100.5, which becomes 100 px, and at density 1.5 it is
        // 75.5, which becomes 75 px.
        recyclerView.setPadding(0,0,0, (50 * resources.displayMetrics.density + 0.5f).toInt())

        // builds the quilt adapter backed by the view model
        quiltAdapter = m_2.quiltAdapter(multiSimViewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = quiltAdapter
        // keeps the action subscription in the fragment's disposables
        disposables.add(multiSimViewModel.actions.subscribe { action: Action ->
            val data: Bundle = bundleOf("tag" to "MultiSimsOrderSummaryFragment")
            // The context is checked again for each action, so an action that arrives while the
            // fragment is detached and context is null is dropped.
            if (context is ActionListener) {
                val actionListener = context as ActionListener
                actionListener.onAction(action, data)
            }
        })
        // The instance is kept in a field so that onDestroyView can unregister exactly this
        // listener.
        val listener = OrderSummaryBackStackListener(this)
        backStackListener = listener
        parentFragmentManager.addOnBackStackChangedListener(listener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This throws ClassCastException if the host does not implement ActionListener; the back
        // stack listener sends its refresh action through this field.
        actionListener = context as ActionListener
    }

    override fun onDestroyView() {
        // Unregistering here stops back stack changes from refetching for a view that no longer
        // exists.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun <T> handleEvent(t: T) {
        when (t) {
            is MultiSimViewModel.ViewState.OrderStatusLoaded -> {
                // special handling, set the toolbar title
                val quiltResponse = t.quiltResponse
                // Each page widget either sets the title or builds its own view inside the
                // fragment's root view. With several ListComponents the last one's title wins, and
                // a missing header sets an empty title.
                quiltResponse.pageWidgets.forEach { component ->
                    if (component is ListComponent) {
                        val title = component.header?.title ?: ""
                        setToolbarTitle(title)
                    } else {
                        component.createView(
                            requireView(),
                            context as? ActionListener,
                            null
                        )
                    }
                }

                // Only widgetList feeds the adapter; pageWidgets never appear in the list itself.
                quiltAdapter.setData(quiltResponse.widgetList)
                ClevertapUtils.trackQuiltPage(t.quiltResponse)
            }

            else -> {}
        }
    }
}
