/*
 * Once the list's scrolling comes to rest (state 0, idle), reports the first completely visible
 * item position to OrderHistoryChildFragment.selectItem for this fragment.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import androidx.recyclerview.widget.RecyclerView

class OrderHistoryScrollListener(private val fragment: OrderHistoryChildFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == 0) OrderHistoryChildFragment.selectItem(
            fragment, fragment.layoutManager.findFirstCompletelyVisibleItemPosition()
        )
    }
}
