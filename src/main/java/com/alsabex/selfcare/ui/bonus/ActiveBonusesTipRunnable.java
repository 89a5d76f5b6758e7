/*
 * Shows the active-bonuses tip for a BonusCardView and records that it was seen. run builds a
 * dismiss callback and loads the tip title and message strings from the card's context. It then
 * passes them, with the card's root view, to the navigation provider's adapter through
 * onItemAction. The bonus_active_bonuses_tip flag is set to true in UserGuide only when the tip is
 * dismissed, and BonusCardView checks that flag before posting this runnable.
 */
package com.alsabex.selfcare.ui.bonus;

import dialogs.DialogCallback;
import app.provider.AppProviders;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.UserGuide;

public final class ActiveBonusesTipRunnable implements Runnable {
    public final BonusCardView bonusCardView;
    public final UserGuide preferences;

    public ActiveBonusesTipRunnable(final BonusCardView bonusCardView, final UserGuide preferences) {
        this.bonusCardView = bonusCardView;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        DialogCallback listener = new DialogCallback() {
            @Override
            public void onDismiss() {
                // The flag is written on dismissal, not on display, so while the tip stays
                // undismissed each later card update schedules it again.
                preferences.putBoolean("bonus_active_bonuses_tip",
                        true);
            }
        };
        String string = bonusCardView.context.getString(
                R.string.bonus_active_bonuses_tip_title);
        String bonusTooltipText = bonusCardView.context.getString(
                R.string.bonus_active_bonuses_tip_message);
        // Argument order is view, message, then title, then the dismiss listener; the message
        // string sits before the title here.
        AppProviders.instance.navigationProvider.adapter.onItemAction(698, bonusCardView.cardViews.view,
                bonusTooltipText,
                string, listener);
    }
}
