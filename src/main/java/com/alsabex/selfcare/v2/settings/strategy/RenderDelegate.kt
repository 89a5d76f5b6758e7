/*
 * Holds the active strategy and the list and refresh views it draws into. Both views must be
 * assigned before render, which attaches and then updates, and throws IllegalStateException when
 * no strategy is set.
 */
package com.alsabex.selfcare.v2.settings.strategy

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel

class RenderDelegate {
    var strategy: RenderStrategy<in SettingsViewModel.ViewState>? = null
    lateinit var rvData: RecyclerView
    lateinit var srlRefresh: SwipeRefreshLayout

    fun render(data: SettingsViewModel.ViewState) = strategy?.run {
        attachView(rvData)
        updateData(data, rvData, srlRefresh)
    } ?: error("call setStrategy() before render!")
}
