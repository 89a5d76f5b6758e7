/*
 * Completion action where the int type decides both how target is cast and what happens: 0
 * dismisses a ProfileEditFragment's progress dialog, and any other value hides a
 * PlanRenewalViewModel's progress.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import io.reactivex.functions.Action

class DismissOrRefreshRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : Action {
    /**
     * If target is not the class the type expects, run() throws ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> {
                val fragment = target as ProfileEditFragment

                // The ?. skips the dismiss when the fragment has no dialog.
                fragment
                    .progressDialog
                    ?.dismiss()
            }
            else -> {
                val viewModel = target as PlanRenewalViewModel

                viewModel
                    .progressVisibility
                    .set(View.GONE)
            }
        }
    }
}
