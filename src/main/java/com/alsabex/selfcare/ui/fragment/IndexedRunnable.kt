/*
 * Action whose type picks both the target and its cast. Type 0 resets a BillingAddressFragment's
 * address holder to show input and hide progress and error. Any other type hides a
 * PlanRenewalViewModel's progress. A mismatched target throws ClassCastException.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import io.reactivex.functions.Action

class IndexedRunnable(val type: Int, val target: Any): Action {
    override fun run() {
        when (type) {
            0 -> {
                val holder = (target as BillingAddressFragment).addressViewHolder
                holder.inputLayout.visibility = View.VISIBLE
                holder.progressLayout.visibility = View.GONE
                holder.errorLayout.visibility = View.GONE
            }
            else -> {
                (target as PlanRenewalViewModel).progressVisibility.set(View.GONE)
            }
        }
    }
}
