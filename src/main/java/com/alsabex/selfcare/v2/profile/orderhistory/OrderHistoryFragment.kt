/*
 * Shows the order history as a list of quilt widgets. initView binds the recycler inside the
 * content container, installs the adapter and requests the first fetch. The view model's results
 * come back through handleEvent, where only Loaded updates the list and Loading and Failed change
 * nothing.
 */
package com.alsabex.selfcare.v2.profile.orderhistory

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.viewmodel.BaseActionViewModel
import app.binding.RecyclerBaseBinding2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import app.adapter2.DelegateRecyclerAdapter as QuiltAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderHistoryFragment : MVVMBaseFragmentV2() {
    private val viewModel: OrderHistoryViewModel by viewModel()
    override fun getFragmentTag(): String = "OrderHistoryFrag"
    override fun getContentLayoutId(): Int = R.layout.fragment_order_history
    override fun getScreenTitle(): String = "OrderHistoryFrag"

    override fun getViewModel(): BaseActionViewModel = viewModel

    private lateinit var binding: RecyclerBaseBinding2
    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showErrorAsDialog = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle(getString(R.string.title_order_history))
        // The binding is made from the first child of content_container, so that child must be the
        // recycler layout.
        val realRoot = view.findViewById<View>(R.id.content_container) as ViewGroup
        binding = RecyclerBaseBinding2.bind(realRoot.getChildAt(0))
        val adapter = m_2.quiltAdapter(viewModel)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // The first fetch is submitted only after the binding and adapter are set, because
        // handling Loaded reads both.
        viewModel.submitAction(OrderHistoryViewModel.OrderHistoryEvent.FetchRequested, false)
    }

    override fun <T> handleEvent(event: T) {
        when (event) {
            is OrderHistoryViewModel.OrderHistoryResult.Loading -> {}
            is OrderHistoryViewModel.OrderHistoryResult.Failed -> {}
            is OrderHistoryViewModel.OrderHistoryResult.Loaded -> {
                // The cast relies on the adapter installed in initView, which receives the
                // response's widget list.
                val adapter = binding.recyclerView.adapter as QuiltAdapter
                adapter.setData(event.response.widgetList)
            }
            else -> {}
        }
    }
}
