/*
 * Posted by BoostCard.refreshCards to bind the history list and resize the card, and then to
 * schedule up to two tooltips. The monthly-boost tooltip is posted one second later on the grid
 * area when UserGuide reports it due. For zero accounts, the zero-account tooltip is posted one
 * second later on the boost grid, but only when "launch_count" is exactly 1 and
 * "tooltip_boost_circles_zero" is not yet set.
 */
package app.dashboard.boost;

import android.view.View;

import com.alsabex.selfcare.data.local.application.UserGuide;
import com.alsabex.selfcare.util.ViewUtils;

import preferences.PreferenceStore;
import app.prefs.CredentialsPreferences;

public final class BoostCardSetupRunnable implements Runnable {
    public final BoostCard card;

    public BoostCardSetupRunnable(BoostCard card) {
        this.card = card;
    }

    @Override
    public final void run() {
        BoostCard boostCard = card;
        BoostCard.BoostListAdapterView adapter = boostCard.new BoostListAdapterView(boostCard.context, boostCard.historyItems);
        this.card.largeCard.historyList.setAdapter(adapter);
        // The list is fitted to its rows before resizeToContent, so the card resizes around the
        // full history height.
        ViewUtils.fitListViewHeight(this.card.largeCard.historyList);
        this.card.resizeToContent();

        final View boostBtn = this.card.smallCard.root;
        UserGuide userGuide = new UserGuide(this.card.context);
        if (userGuide.isBoostMonthlyTooltipDue()) {
            boostBtn.postDelayed(new DeferredActionRunnable(0, this.card, userGuide, boostBtn), 1000L);
        }

        if (CredentialsPreferences.getInstance().isZeroAccount()) {
            final View profileIcon = this.card.smallCard.boostList;
            PreferenceStore preferenceStore = new UserGuide(this.card.context);
            int launchCount = preferenceStore.getInt("launch_count");
            boolean isShown = preferenceStore.getBoolean("tooltip_boost_circles_zero");
            boolean visible = launchCount == 1 && !isShown;
            if (visible) {
                profileIcon.postDelayed(new DeferredTooltipRunnable(0, this.card, preferenceStore, profileIcon), 1000L);
            }
        }
    }
}
