package com.alsabex.selfcare.ui.dialog.delight

import android.app.Activity
import com.google.android.play.core.tasks.Task
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Once the task succeeded, starts the review flow with the obtained ReviewInfo and hands its result to
 * ReviewResultListener.
 */
class ReviewFlowListener(
        private val reviewManagerFactory: ReviewManager,
        private val activity: Activity,
        private val dialog: DelightRatingDialog
) :
    OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = reviewManagerFactory.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener(ReviewResultListener(dialog))
        }
    }
}
