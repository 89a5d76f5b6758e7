/*
 * When run, hides the view model's progress and, if a start instant was recorded in the shared
 * ref, posts the elapsed milliseconds since then into the view model's startTime.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import functions.ElapsedTimeTask
import java.time.Duration
import java.time.Instant
import kotlin.jvm.internal.Ref

class ElapsedTimeRunnable(
    val viewModel: BillsViewModel,
    val startTimeRef: Ref.ObjectRef<Instant?>
) : ElapsedTimeTask {

    override fun run() =
        with(viewModel) {
            progressVisibility.value = View.GONE
            // With a null start time only the progress is hidden; a start 1500 ms earlier posts
            // 1500.
            startTimeRef.element.let { startTime ->
                if (startTime != null) {
                    this.startTime.postValue(
                        Duration.between(startTime, Instant.now()).toMillis(),
                    )
                }
            }
        }
}
