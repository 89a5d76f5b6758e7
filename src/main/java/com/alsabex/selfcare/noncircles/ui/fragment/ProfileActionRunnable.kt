/*
 * Hides a progress indicator when a task ends, with code choosing the owner: 0 is an
 * NCLProfileFragment's dialog, 1 is a BillsViewModel's LiveData, and any other code is a
 * PlanRenewalViewModel's observable field. values must be of the matching type, or the cast
 * throws.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.View
import com.alsabex.selfcare.ui.bills.BillsViewModel
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import tasks.ElapsedTimeTask

class ProfileActionRunnable(private val code: Int, private val values: Any?) : ElapsedTimeTask {

    override fun run() {
        when (code) {
            0 -> (values as NCLProfileFragment).progressDialog?.dismiss()
            1 -> (values as BillsViewModel).progressVisibility.value = View.GONE
            else -> (values as PlanRenewalViewModel).progressVisibility.set(View.GONE)
        }
    }
}
