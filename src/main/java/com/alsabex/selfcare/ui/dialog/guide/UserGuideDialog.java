/*
 * Shows a user guide inside the base dialog frame. It supplies the guide layout, a white header
 * with black title and subtitle text, and a dark close icon. After the base setup it looks up the
 * guide's own views and hides the base description area. Touching outside the dialog or pressing
 * back does not close it.
 */
package com.alsabex.selfcare.ui.dialog.guide;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.widget.HorizontalPager;
import com.alsabex.selfcare.ui.widget.PagerController;

public class UserGuideDialog extends BaseDialog {

    public GuideViews guideViews;

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final String getDialogTitle() {
        throw null;
    }

    @Override
    public final String getDialogSubtitle() {
        throw null;
    }

    @Override
    public final int getCloseIconRes() {
        return R.drawable.ic_close_dark;
    }

    @Override
    public final int getToolbarColorRes() {
        return R.color.white;
    }

    @Override
    public final int getTextColorRes() {
        return R.color.black;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.user_guide_dialog_layout;
    }

    @Override
    public void onDialogClosed(View v) {
        throw null;
    }

    /**
     * Returning false keeps the dialog open on outside touches, and it also makes BaseDialog's
     * onBackPressed ignore back presses.
     */
    @Override
    public final boolean isFinishOnTouchOutside() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is built only after super.onCreate, because the base call sets the content view and
        // inflates the guide layout that these lookups search.
        guideViews = new GuideViews(findViewById(android.R.id.content));

        // Hide description layout
        views.descriptionLayout.setVisibility(View.GONE);

        TextView descriptionView = guideViews.descriptionView;
        throw null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * This is an inner class so it can call the activity's getSystemService, and constructing it
     * also resizes the pager container.
     */
    public final class GuideViews {

        public final TextView descriptionView;

        public GuideViews(View contentView) {

            // Prepare description
            descriptionView = (TextView) contentView.findViewById(R.id.guide_description);
            // Scrolling movement lets long guide text scroll inside the text view itself.
            descriptionView.setMovementMethod(new ScrollingMovementMethod());

            HorizontalPager horizontalPager = (HorizontalPager) contentView.findViewById(R.id.horizontal_pager);
            PagerController pagerController = (PagerController) contentView.findViewById(R.id.pager_controller);
            View pagerContainer = contentView.findViewById(R.id.pager_container);

            // Set height for the pager container
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // The pager height is 17/30 of the screen width, e.g. a 1080-pixel-wide display gives
            // 1080 * 17 / 30 = 612 pixels, and integer division drops any fraction.
            int height = metrics.widthPixels * 17 / 30;

            // The existing layout params are changed in place and set back so the new height takes
            // effect.
            ViewGroup.LayoutParams params = pagerContainer.getLayoutParams();
            params.height = height;
            pagerContainer.setLayoutParams(params);

            pagerContainer.requestLayout();
        }
    }
}
