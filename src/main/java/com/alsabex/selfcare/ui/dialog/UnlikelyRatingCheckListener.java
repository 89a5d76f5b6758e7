/*
 * Handles a check in the unlikely rating group. It enables submit, clears and greys the other two
 * groups and turns its own label black. It then stores a score of 0 to 6 and opens the comment box
 * on the first choice.
 */
package com.alsabex.selfcare.ui.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

public final class UnlikelyRatingCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final AppRatingDialog dialog;

    public UnlikelyRatingCheckListener(AppRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        AppRatingDialog dialog = this.dialog;
        dialog.rootView.setActivated(false);
        View rb = dialog.views.unlikelyRatingGroup.findViewById(checkedId);
        int radioId = dialog.views.unlikelyRatingGroup.indexOfChild(rb);

        // Acts only on a real check, not the -1 sent by clearCheck, and only while
        // unlikelyListening is true.
        if (checkedId != -1 && dialog.unlikelyListening) {
            dialog.views.submitButton.setEnabled(true);
            dialog.views.submitButton.setAlpha(1.0f);

            dialog.mehListening = false;
            dialog.awesomeListening = false;

            // Clearing the other two groups keeps one checked button across all three; their
            // listeners fire with -1 but are gated off.
            dialog.views.mehRatingGroup.clearCheck();
            dialog.views.awesomeRatingGroup.clearCheck();

            dialog.awesomeLabel.setTextColor(dialog.inactiveTextColor);
            dialog.mehLabel.setTextColor(dialog.inactiveTextColor);
            dialog.unlikelyLabel.setTextColor(Color.BLACK);

            // Index maps straight to score: the fourth child gives index 3 and a score of 3; an
            // index outside 0 to 6 leaves the previous score.
            switch (radioId) {
                case 0:
                    dialog.selectedRating = 0;
                    break;
                case 1:
                    dialog.selectedRating = 1;
                    break;
                case 2:
                    dialog.selectedRating = 2;
                    break;
                case 3:
                    dialog.selectedRating = 3;
                    break;
                case 4:
                    dialog.selectedRating = 4;
                    break;
                case 5:
                    dialog.selectedRating = 5;
                    break;
                case 6:
                    dialog.selectedRating = 6;
                    break;
                default:
                    break;
            }
            // Turning the gates back on lets the next tap in meh or awesome take over.
            dialog.mehListening = true;
            dialog.awesomeListening = true;

            if (!dialog.commentShown) {
                AppRatingDialog.showCommentBox(dialog);
            }
        }
    }
}
