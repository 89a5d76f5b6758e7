package com.alsabex.selfcare.v2.quiltV2.view

import android.view.View
import app.shopback.CashbackResult

class DashboardTabClickListener(private val item: CashbackResult, private val fragment: DashboardPagerFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Does nothing when callback is null. This matches DashboardActionClickListener.
        fragment.callback?.onAction(item.action, null)
    }
}
