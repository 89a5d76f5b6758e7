/*
 * Defines one way to draw a view state: attachView prepares the list, updateData fills it and ends
 * refreshing, and refreshData asks for new data.
 */
package com.alsabex.selfcare.v2.settings.strategy

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel

interface RenderStrategy <S : SettingsViewModel.ViewState> {
    fun attachView(rvData: RecyclerView)
    fun updateData(data: S, rvData: RecyclerView, srl: SwipeRefreshLayout)
    fun refreshData()
}
