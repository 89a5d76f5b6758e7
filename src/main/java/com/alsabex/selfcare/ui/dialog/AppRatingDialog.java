/*
 * Runs an in-app rating dialog in which the user picks a score of 0 to 10 from one of three radio
 * groups. After the first choice a comment box appears, and a submit sends the score and comment
 * as an analytics event. The check listeners in this package write selectedRating and switch the
 * per-group listening flags. sendRatingEvent arms the listening flag only for submissions.
 * ratingListener then swaps to the thank-you screen on success or shows an error dialog on
 * failure. dismissDialog unregisters ratingListener and closes the dialog after a delay.
 */
package com.alsabex.selfcare.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.selfcare.ScreenListener;
import app.di4.InternalOperationResult;
import analytics5.AnalyticsEventData;

import com.alsabex.api.model.analytics.AppAnalyticsModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.util.ErrorDialogs;

/**
 * The class for App rating dialog.
 */
public final class AppRatingDialog {

    /**
     * The immutable views fo the dialog.
     */
    public static final class Views {
        public final ImageView closeButton;
        public final TextView submitButton;
        public final ProgressBar submitButtonProgressBar;
        public final TextView doneButton;
        public final TextView chooseRatingTextview;
        public final TextView thanksRatingTextview;
        public final RadioGroup unlikelyRatingGroup;
        public final RadioGroup mehRatingGroup;
        public final RadioGroup awesomeRatingGroup;
        public final View appAnalyticsCommentView;
        public final TextView appAnalyticsCommentTitle;
        public final EditText appAnalyticsCommentBox;
        public final TextView appAnalyticsCommentCount;

        /**
         * Looks up every view once under root; an id absent from the layout leaves that field
         * null, and a view of a different type fails its cast with ClassCastException.
         */
        public Views(View root) {
            int $ = R.id.close_button;
            this.closeButton = (ImageView) root.findViewById($);

            $ = R.id.submit_button;
            this.submitButton = (TextView) root.findViewById($);

            $ = R.id.submit_button_progress_bar;
            this.submitButtonProgressBar = (ProgressBar) root.findViewById($);

            $ = R.id.done_button;
            this.doneButton = (TextView) root.findViewById($);

            $ = R.id.choose_rating_textview;
            this.chooseRatingTextview = (TextView) root.findViewById($);

            $ = R.id.thanks_rating_textview;
            this.thanksRatingTextview = (TextView) root.findViewById($);

            $ = R.id.unlikely_rating_group;
            this.unlikelyRatingGroup = (RadioGroup) root.findViewById($);

            $ = R.id.meh_rating_group;
            this.mehRatingGroup = (RadioGroup) root.findViewById($);

            $ = R.id.awesome_rating_group;
            this.awesomeRatingGroup = (RadioGroup) root.findViewById($);

            $ = R.id.app_analytics_comment_view;
            this.appAnalyticsCommentView = root.findViewById($);

            $ = R.id.app_analytics_comment_title;
            this.appAnalyticsCommentTitle = (TextView) root.findViewById($);

            $ = R.id.app_analytics_comment_box;
            this.appAnalyticsCommentBox = (EditText) root.findViewById($);

            $ = R.id.app_analytics_comment_count;
            this.appAnalyticsCommentCount = (TextView) root.findViewById($);
        }
    }

    public final float canvasSize = 97, aspectRatio = 16f / 9f;
    public Views views;
    /**
     * Score from 0 to 10 written by the three check listeners: unlikely maps its children 0 to 6
     * to the same values, meh maps to 7 and 8, awesome to 9 and 10.
     */
    public int selectedRating;
    public int inactiveTextColor;
    /**
     * Per-group gates read by the check listeners; the group being handled turns the other two off
     * while it clears their checks, so their callbacks are ignored, then turns them back on.
     */
    public boolean unlikelyListening = true, mehListening = true, awesomeListening = true;
    public View rootView;
    public Dialog dialog;
    public Canvas drawCanvas = new Canvas();
    public Handler handler;
    public Paint commentPaint;
    public Paint connectorPaint;
    /**
     * Set by sendRatingEvent, true only for a submission; while false, ratingListener ignores
     * every result.
     */
    public boolean listening = false;
    /**
     * The check listeners call showCommentBox only while this is false, and showCommentBox sets it
     * true.
     */
    public boolean commentShown;
    public TextView unlikelyLabel;
    public TextView mehLabel;
    public TextView awesomeLabel;
    public RadioButton ratingChoiceOne;
    public RadioButton ratingChoiceTwo;
    public RadioButton ratingChoiceThree;
    public RadioButton ratingChoiceFour;
    public RadioButton ratingChoiceFive;
    public RadioButton ratingChoiceSix;
    public Context context;
    public AppAnalyticsModel analyticsModel;

    public final ScreenListener.ScreenListenerAdapter ratingListener = new ScreenListener.ScreenListenerAdapter() {
        @Override
        public void onMessageShown(InternalOperationResult operationResult,
                                   String responseMessage) {
            // Results arriving when no submission is pending are dropped.
            if (listening) {
                boolean success = operationResult.success;
                int code = operationResult.status;
                // Success needs both the success flag and status 0; a successful result with any
                // other status takes the error branch.
                if (success && code == 0) {
                    Paint paint = connectorPaint;
                    // Queues a ViewSnapshotTask with the connector paint to run 200 ms later,
                    // after the visibility changes below have been applied.
                    rootView.postDelayed(new ViewSnapshotTask(AppRatingDialog.this, paint),
                            200);
                    rootView.findViewById(R.id.rating_screen).setVisibility(View.GONE);
                    rootView.findViewById(R.id.canvas).setVisibility(View.GONE);
                    views.appAnalyticsCommentView.setVisibility(View.GONE);
                    views.submitButton.setVisibility(View.INVISIBLE);

                    rootView.findViewById(R.id.thank_you_screen).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.done_button).setVisibility(View.VISIBLE);
                    views.submitButtonProgressBar.setVisibility(View.GONE);
                    // TextUtils.isEmpty treats null as empty, so a null or empty message keeps the
                    // layout's thank-you text.
                    if (!TextUtils.isEmpty(responseMessage)) {
                        views.thanksRatingTextview.setText(responseMessage);
                    }
                } else {
                    // With a null or non-Activity context this branch does nothing, leaving the
                    // submit controls as SubmitRatingClickListener set them.
                    if (context != null && context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!androidx.compose.foundation.e0_2.isActivityGone(activity)) {
                            // Shows the error for the status code, then hides the progress bar and
                            // re-enables submit so the user can try again.
                            ErrorDialogs.createErrorDialogForCode(code, activity).show();
                            views.submitButtonProgressBar.setVisibility(View.GONE);
                            views.submitButton.setEnabled(true);
                        }
                    }
                }
            }
        }
    };

    /**
     * Stops listening for rating results and dismisses the dialog after a short delay.
     */
    public static void dismissDialog(AppRatingDialog ratingDialog, Dialog dialog) {
        if (dialog != null) {
            // ratingListener is removed from the session config right away, while the dismissal
            // itself waits 500 ms on handler, which must already be set.
            AmApplication.Companion.getInstance().getAppComponent().getSession()
                    .getConfig().removeListener(ratingDialog.ratingListener);
            ratingDialog.handler.postDelayed(new DismissDialogRunnable(dialog), 500);
        }
    }

    /**
     * Draws a line from the button's center to the label's left edge, then down to the button's top.
     */
    public static void drawLeftConnector(AppRatingDialog ratingDialog, Canvas canvas, TextView label,
                                         RadioButton button, Paint paint) {
        // Worked example: a button at x 100 and width 41 gives a center of 120, since getWidth()/2
        // is integer division. A label at (200, 50) with height 30 gives a middle of 65. The
        // horizontal segment runs from 120 to 200 at y 65, and for a button top at 300 the
        // vertical one runs from 65 to 300.
        int[] labelLocation = new int[2];
        int[] buttonLocation = new int[2];
        label.getLocationInWindow(labelLocation);
        button.getLocationInWindow(buttonLocation);
        float buttonCenterX = button.getWidth() / 2 + buttonLocation[0];
        float labelLeft = labelLocation[0];
        float labelCenterY = label.getHeight() / 2 + labelLocation[1];
        // Each segment is drawn only when it runs rightward or downward; a label whose left edge
        // is at or left of the button center gets no horizontal line.
        if (buttonCenterX < labelLeft) {
            canvas.drawLine(buttonCenterX, labelCenterY, labelLeft, labelCenterY, paint);
        }
        float buttonTop = buttonLocation[1];
        if (labelCenterY < buttonTop) {
            canvas.drawLine(buttonCenterX, labelCenterY, buttonCenterX, buttonTop, paint);
        }
    }

    /**
     * Draws a line from the label's right edge to the button's center, then down to the button's top.
     */
    public static void drawRightConnector(AppRatingDialog ratingDialog, Canvas canvas, TextView label,
                                          RadioButton button, Paint paint) {
        // Same window-coordinate scheme as drawLeftConnector, but the horizontal segment starts at
        // the label's right edge, its left position plus its width.
        int[] labelLocation = new int[2];
        int[] buttonLocation = new int[2];
        label.getLocationInWindow(labelLocation);
        button.getLocationInWindow(buttonLocation);
        float labelRight = label.getWidth() + labelLocation[0];
        float buttonCenterX = button.getWidth() / 2 + buttonLocation[0];
        float labelCenterY = label.getHeight() / 2 + labelLocation[1];
        if (labelRight < buttonCenterX) {
            canvas.drawLine(labelRight, labelCenterY, buttonCenterX, labelCenterY, paint);
        }
        float buttonTop = buttonLocation[1];
        if (labelCenterY < buttonTop) {
            canvas.drawLine(buttonCenterX, labelCenterY, buttonCenterX, buttonTop, paint);
        }
    }

    /**
     * Reveals the comment box with focus and the soft keyboard, clears drawCanvas and shows
     * submit, then queues a ViewSnapshotTask with the comment paint 200 ms later.
     */
    public static void showCommentBox(AppRatingDialog ratingDialog) {
        ratingDialog.commentShown = true;
        ratingDialog.views.appAnalyticsCommentView.setVisibility(View.VISIBLE);
        ratingDialog.views.appAnalyticsCommentBox.requestFocus();
        ((InputMethodManager) ratingDialog.views.appAnalyticsCommentBox.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(ratingDialog.views.appAnalyticsCommentBox, 0);
        // Color 0 with PorterDuff CLEAR sets every pixel to transparent rather than painting over
        // them.
        ratingDialog.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        ratingDialog.views.submitButton.setVisibility(View.VISIBLE);
        Paint paint = ratingDialog.commentPaint;
        ratingDialog.rootView.postDelayed(new ViewSnapshotTask(ratingDialog, paint), 200);
    }

    /**
     * Sends the rating event; results are only handled for submissions, not for views.
     */
    public final void sendRatingEvent(int rating, String comment, boolean isView) {
        // Set before the request is made, so ratingListener already knows whether to act on the
        // outcome.
        listening = !isView;
        String action = isView ? "view" : "submit";
        // A view event and a submission differ only in the action string; rating and comment pass
        // through as given.
        AnalyticsEventData event = new AnalyticsEventData(analyticsModel, action, rating, comment);
        AmApplication.Companion.getInstance().getAppComponent().dashboard()
                .fetchSubscription(event);
    }
}
