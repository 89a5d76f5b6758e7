/*
 * Reacts to each rating change in the delight rating dialog. It switches the layout between a
 * low-rating feedback state and a high-rating store state, then fills the dialog's labels from a
 * per-star text set. The visibility changes are made on a ConstraintSet cloned from root and
 * applied inside a delayed transition, so they animate. The text set comes from the dialog's
 * response when it has one for that star count, and otherwise from defaults built from the
 * dialog's own strings.
 */
package com.alsabex.selfcare.ui.dialog.delight

import android.view.View
import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import timber.log.Timber
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.delight.pojo.Star
import androidx.transition.TransitionManager

class RatingChangeListener(val dialog: DelightRatingDialog, val root: ConstraintLayout) :
    RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {

        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        // Animates the visibility changes applied below
        TransitionManager.beginDelayedTransition(root, null)
        // The layout check uses the raw float: 4.0 and below shows the feedback controls, and
        // anything above 4 shows the store button. So a 4.5 rating shows the store button while
        // its texts still come from the four-star entry, because toInt truncates it to 4.
        if (rating <= 4) {
            constraintSet.setVisibility(R.id.after_rate_awesome_text, View.GONE)
            constraintSet.setVisibility(R.id.rate_button_feedback, View.VISIBLE)
            constraintSet.setVisibility(R.id.comments, View.VISIBLE)
            constraintSet.setVisibility(R.id.after_rate_bad_text, View.VISIBLE)
            constraintSet.setVisibility(R.id.after_rate_awesome_text, View.GONE)
            constraintSet.setVisibility(R.id.rate_button_playstore, View.GONE)
            constraintSet.setVisibility(R.id.close, View.VISIBLE)
            constraintSet.applyTo(root)
        }
        if (rating > 4) {
            constraintSet.setVisibility(R.id.after_rate_awesome_text, View.GONE)
            constraintSet.setVisibility(R.id.rate_button_playstore, View.VISIBLE)
            constraintSet.setVisibility(R.id.rate_button_feedback, View.GONE)
            constraintSet.setVisibility(R.id.comments, View.GONE)
            constraintSet.setVisibility(R.id.after_rate_bad_text, View.GONE)
            constraintSet.setVisibility(R.id.close, View.GONE)
            constraintSet.applyTo(root)
        }
        val defStar = Star(
            dialog.submitFeedbackText,
            dialog.lowStarText
        )
        val defHighStar = Star(
            dialog.submitFeedbackText,
            dialog.badText
        )
        val topStar = Star()
        var star: Star?
        when (rating.toInt()) {
            // Five stars prefer defaultStar over fiveStar. With neither, topStar has every field
            // null, so the labels are cleared and the title falls back to the string resource.
            5 -> star = dialog.response?.defaultStar ?: (dialog.response?.fiveStar ?: topStar)
            4 -> star = dialog.response?.fourStar ?: defHighStar
            3 -> star = dialog.response?.threeStar ?: defHighStar
            2 -> star = dialog.response?.twoStar ?: defStar
            1 -> star = dialog.response?.oneStar ?: defStar
            else -> star = dialog.response?.oneStar ?: defStar

        }
        dialog.afterRateBadText.text = star?.ratingText
        dialog.afterRateAwesomeText.text = star?.ratingText
        dialog.feedbackBtn.text = star?.submitButtonText
        dialog.rateOnMarketBtn.text = star?.submitButtonText
        dialog.titleLabel.text = star?.subtitle ?: dialog.getString(R.string.delight_dialog_rate)
        Timber.tag("DelightRatingDialog").d("Rating: $rating")
    }
}
