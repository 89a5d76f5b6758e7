/*
 * Shows the customize-plan tooltip anchored on a plan card's layout when run;
 * CustomizePlanItem.createView posts it with a delay, and the tooltip marks itself shown once
 * dismissed.
 */
package com.alsabex.selfcare.ui.customization;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.UserGuide;

import app.provider.AppProviders;

import dialogs.DialogCallback;

public final class TooltipRunnable implements Runnable {

    public final UserGuide store;

    public final CustomizePlanItem planItem;

    public TooltipRunnable(CustomizePlanItem planItem, UserGuide userGuide) {
        this.planItem = planItem;
        this.store = userGuide;
    }

    @Override
    public void run() {
        //callback
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onDismiss() {
                // Set only on dismissal, so createView keeps scheduling the tooltip until the user
                // dismisses it.
                store.putBoolean("tooltip_customize_plan", true);
            }
        };

        // Reads planItem.viewHolder at run time, so the anchor is the view the card last bound.
        AppProviders.instance.navigationProvider.adapter
                .onItemClicked(planItem.viewHolder.cardLayout,
                        planItem.context.getString(R.string.tooltip_customize_plan_message),
                        planItem.context.getString(R.string.tooltip_customize_plan_title),
                        callback);

    }
}
