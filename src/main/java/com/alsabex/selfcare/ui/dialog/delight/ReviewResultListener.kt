package com.alsabex.selfcare.ui.dialog.delight

import com.google.android.play.core.tasks.Task
import com.google.android.play.core.tasks.OnCompleteListener
import timber.log.Timber

/**
 * Records the review outcome on the dialog: a completed or canceled event, or otherwise the
 * exception.
 */
class ReviewResultListener(val dialog: DelightRatingDialog) :
    OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            // Review flow completed successfully
            dialog.logReviewEvent("review_completed")
            Timber.d("In-App Review completed successfully")
        } else {
            // The review task has no cancelled state of its own: a failure without an exception
            // is the user closing the flow.
            if (task.exception == null) {
                dialog.logReviewEvent("review_canceled")
                Timber.d("In-App Review was canceled by user")
            } else {
                // Handle error
                val exception: Exception? = task.exception
                // When the task carries no exception, this branch records nothing at all.
                if (exception != null) {
                    dialog.logger.logException(exception)
                }
            }
        }
    }

}
