/*
 * Handles a check in the meh rating group: it makes that group the only active one, stores a score
 * of 7 or 8 and opens the comment box on the first choice.
 */
package com.alsabex.selfcare.ui.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

public final class MehRatingCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final AppRatingDialog dialog;

    public MehRatingCheckListener(AppRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        AppRatingDialog dialog = this.dialog;

        // Runs for every callback, including the -1 one sent when another group clears this one.
        dialog.rootView.setActivated(false);
        View view = dialog.views.mehRatingGroup.findViewById(checkedId);
        int radioId = dialog.views.mehRatingGroup.indexOfChild(view);

        // Acts only on a real check and only while mehListening is true.
        if (checkedId != -1 && dialog.mehListening) {
            dialog.views.submitButton.setEnabled(true);
            dialog.views.submitButton.setAlpha(1.0f);

            dialog.unlikelyListening = false;
            dialog.awesomeListening = false;

            dialog.views.unlikelyRatingGroup.clearCheck();
            dialog.views.awesomeRatingGroup.clearCheck();

            dialog.unlikelyLabel.setTextColor(dialog.inactiveTextColor);
            dialog.awesomeLabel.setTextColor(dialog.inactiveTextColor);
            dialog.mehLabel.setTextColor(Color.BLACK);

            // Worked example: the first child gives index 0 and a score of 7; an index outside 0
            // and 1, such as -1 when the view is not a child, keeps the previous score.
            switch (radioId) {
                case 0:
                    dialog.selectedRating = 7;
                    break;
                case 1:
                    dialog.selectedRating = 8;
                    break;
                default:
                    break;
            }

            // Gates are restored before returning so the next tap in either other group is
            // handled.
            dialog.unlikelyListening = true;
            dialog.awesomeListening = true;

            if (!dialog.commentShown) {
                AppRatingDialog.showCommentBox(dialog);
            }
        }
    }
}
