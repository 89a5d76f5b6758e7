/*
 * Sets the view model's progress visibility to GONE when the task runs.
 */
package com.alsabex.selfcare.stripe

import android.view.View
import tasks.ElapsedTimeTask

class HideProgressRunnable(val viewModel: StripeViewModel) : ElapsedTimeTask {
    override fun run() {
        viewModel.progressVisibility.set(View.GONE)
    }
}
