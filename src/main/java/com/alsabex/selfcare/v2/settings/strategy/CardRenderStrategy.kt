/*
 * Renders the quilt view state. attachView installs the shared quilt adapter once, and each update
 * feeds it the response's widget list and stops the refresh spinner. A refresh request is passed
 * back to the view model.
 */
package com.alsabex.selfcare.v2.settings.strategy

import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.util.prepareRecyclerView
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import app.adapter2.DelegateRecyclerAdapter

class CardRenderStrategy(
    val viewModel: SettingsViewModel
): RenderStrategy<SettingsViewModel.ViewState.QuiltLoaded> {
    val adapter: DelegateRecyclerAdapter = m_2.quiltAdapter(viewModel)

    override fun attachView(rvData: RecyclerView) {
        // Any DelegateRecyclerAdapter already attached counts, so later renders skip this setup.
        if (rvData.adapter !is DelegateRecyclerAdapter) { with(rvData) {
            prepareRecyclerView(rvData)
            adapter = this@CardRenderStrategy.adapter
        } }
    }

    override fun updateData(data: SettingsViewModel.ViewState.QuiltLoaded, rvData: RecyclerView, srl: SwipeRefreshLayout) {
        adapter.setData(data.quiltResponse.widgetList)
        srl.isRefreshing = false
    }

    override fun refreshData() {
        viewModel.onRefreshData()
    }
}
