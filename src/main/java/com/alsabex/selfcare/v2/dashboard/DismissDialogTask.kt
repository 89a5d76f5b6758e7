/*
 * An Rx Action that dismisses the fragment's progress dialog and does nothing when none is set.
 */
package com.alsabex.selfcare.v2.dashboard

import io.reactivex.functions.Action

class DismissDialogTask(private val fragment: DashboardFragment) : Action {

    override fun run() {
        fragment.progressDialog?.dismiss()
    }
}
