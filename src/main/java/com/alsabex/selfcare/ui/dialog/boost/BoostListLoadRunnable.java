/*
 * Fills the boost list once addons arrive and sizes it to its content: it builds the adapter,
 * toggles the empty state, measures up to ten rows, sets the list height and animates the base
 * layout from its current height to the new one.
 */
package com.alsabex.selfcare.ui.dialog.boost;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.RelativeLayout;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.widget.HomeListView;
import com.alsabex.selfcare.util.ViewUtils;

import java.util.List;

public final class BoostListLoadRunnable implements Runnable {

    public final BoostPurchaseDialog dialog;
    public final List addons;

    public BoostListLoadRunnable(BoostPurchaseDialog dialog, List addons) {
        this.dialog = dialog;
        this.addons = addons;
    }

    @Override
    public final void run() {
        BoostPurchaseDialog d = dialog;
        Context context = d.getApplicationContext();
        BoostPurchaseDialog.BoostPurchaseListener listener = d.dismissListener;
        List list = addons;
        // The adapter sorts the addons in place and wires each row to the dialog's
        // dismissListener.
        BoostPurchaseDialog.BoostAddonAdapter a = d. new BoostAddonAdapter(context, list, listener);
        d.boostViews.showEmptyState(a.isEmpty());
        d.boostViews.homeList.setAdapter(a);
        HomeListView v = d.boostViews.homeList;
        Adapter adapter = v.getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            // Only the first ten rows count, measured at most the screen width wide with no height
            // limit; with fifteen addons the list is sized for ten.
            int maxCount = 10;
            if (count <= maxCount) {
                maxCount = count;
            }
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            int width2 = MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE);
            int height = 0;
            int index = 0;
            while (index < maxCount) {
                View view = adapter.getView(index, null, v);
                view.measure(width2, 0);
                height = height + view.getMeasuredHeight();
                index = index + 1;
            }
            int dp = ViewUtils.dpToPx(v.getContext(), 32);
            height = height + dp;
            int dp2 = ViewUtils.dpToPx(v.getContext(), 8);
            height = height + dp2;
            ViewGroup.LayoutParams params = v.getLayoutParams();
            int height2 = v.getDividerHeight();
            // One divider per gap between measured rows, so count minus one dividers are added.
            height2 *= maxCount += (-1);
            height = height + height2;
            // Example: three rows of 60px, density 2 (32dp is 64px, 8dp is 16px) and 2px dividers
            // give 180 + 64 + 16 + 2 × 2 = 264px.
            params.height = height;
            v.setLayoutParams(params);
            v.requestLayout();
            RelativeLayout content = (RelativeLayout) d.findViewById(R.id.base_layout);
            if (content != null) {
                content.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
                int currentHeight = content.getHeight();
                // The animation runs only once the layout has a height and that height differs
                // from the computed one.
                if ((currentHeight > 0) && (currentHeight != height))
                {
                    ViewUtils.animateHeight(content, currentHeight, height).start();
                }
            }
        }
    }
}
