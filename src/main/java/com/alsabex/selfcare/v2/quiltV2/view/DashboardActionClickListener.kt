package com.alsabex.selfcare.v2.quiltV2.view

import android.view.View
import app.shopback.CashbackResult

class DashboardActionClickListener(private val item: CashbackResult, private val fragment: DashboardPagerFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Does nothing when callback is null. This matches DashboardTabClickListener.
        fragment.callback?.onAction(item.action, null)
    }
}
