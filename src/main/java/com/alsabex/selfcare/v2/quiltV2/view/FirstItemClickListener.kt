/*
 * Sends the action of the first item in item.items to the fragment's callback on click. Null or
 * empty items, or a null callback, do nothing.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.view.View
import app.shopback.CashbackResult

class FirstItemClickListener(private val item: CashbackResult, private val fragment: DashboardPagerFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val items = item.items
        if (!(items == null || items.isEmpty())) {
            fragment.callback?.onAction(items[0].action, null)
        }
    }
}
