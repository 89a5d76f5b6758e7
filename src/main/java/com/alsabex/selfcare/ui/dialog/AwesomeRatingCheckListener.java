/*
 * Handles a check in the awesome rating group: it makes that group the only active one, stores a
 * score of 9 or 10 and opens the comment box on the first choice.
 */
package com.alsabex.selfcare.ui.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

public final class AwesomeRatingCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final AppRatingDialog dialog;

    public AwesomeRatingCheckListener(AppRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        AppRatingDialog dialog = this.dialog;
        dialog.rootView.setActivated(false);
        View view = dialog.views.awesomeRatingGroup.findViewById(checkedId);
        int radioId = dialog.views.awesomeRatingGroup.indexOfChild(view);

        // Ignores the -1 callback sent by clearCheck and any call made while another group is
        // clearing this one.
        if (checkedId != -1 && dialog.awesomeListening) {
            dialog.views.submitButton.setEnabled(true);
            dialog.views.submitButton.setAlpha(1.0f);

            dialog.unlikelyListening = false;
            dialog.mehListening = false;

            // clearCheck fires the other groups' listeners at once with id -1; their flags, just
            // set false, keep them from acting.
            dialog.views.unlikelyRatingGroup.clearCheck();
            dialog.views.mehRatingGroup.clearCheck();

            dialog.unlikelyLabel.setTextColor(dialog.inactiveTextColor);
            dialog.mehLabel.setTextColor(dialog.inactiveTextColor);
            dialog.awesomeLabel.setTextColor(Color.BLACK);

            // Worked example: checking the second child gives index 1 and a score of 10; any other
            // index leaves the previous score.
            switch (radioId) {
                case 0:
                    dialog.selectedRating = 9;
                    break;
                case 1:
                    dialog.selectedRating = 10;
                    break;
                default:
                    break;
            }
            dialog.unlikelyListening = true;
            dialog.mehListening = true;

            if (!dialog.commentShown) {
                AppRatingDialog.showCommentBox(dialog);
            }
        }
    }
}
