/*
 * Submit click handler that shows the progress bar, disables submit and sends selectedRating with
 * the comment text as a submission, which arms AppRatingDialog's result listener.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

public final class SubmitRatingClickListener implements View.OnClickListener {
    public final AppRatingDialog dialog;

    public SubmitRatingClickListener(AppRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppRatingDialog dialog = this.dialog;
        dialog.views.submitButtonProgressBar.setVisibility(View.VISIBLE);
        // Disabling stops a second submit while this one is pending; ratingListener enables it
        // again only on failure.
        dialog.views.submitButton.setEnabled(false);
        dialog.sendRatingEvent(dialog.selectedRating,
                dialog.views.appAnalyticsCommentBox.getText().toString(), false);
    }
}
