/*
 * On each animation frame, turns the animated Integer into a value and unit through
 * UnitFormatter.toDataSizeResult and shows the value in one TextView. The second TextView gets a
 * format resource filled with the unit and a fixed remaining-data label. When showUnit is false,
 * an empty string replaces the unit, so only the label appears.
 */
package com.alsabex.selfcare.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.alsabex.selfcare.R;
import datasize.DataSizeResult;

public final class RemainingDataTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView valueView;
    public final TextView postfixView;
    public final boolean showUnit;

    public RemainingDataTextUpdater(TextView valueView, TextView postfixView, boolean showUnit) {
        this.valueView = valueView;
        this.postfixView = postfixView;
        this.showUnit = showUnit;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        DataSizeResult dt = UnitFormatter.toDataSizeResult(((Integer) animation.getAnimatedValue()).intValue());
        valueView.setText((String) dt.value);
        postfixView.setText(postfixView.getContext().getString(R.string.dashboard_remaining_data_postfix_format,
                showUnit ? (String) dt.unit : "", postfixView.getContext().getString(R.string.dashboard_remaning_data_postfix)));
    }
}
