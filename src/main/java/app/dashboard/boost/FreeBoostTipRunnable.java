/*
 * Shows the same free-boost reminder as FreeBoostCountTipRunnable, but for a BoostDashboardCard
 * and with its own dismiss callback. Dismissing sets "free_boost_tip" through a new UserGuide on
 * the card's context. BoostCard.populateList reads that key from the "user_guide" preferences to
 * decide whether the tip is due. A count above one, such as 2, picks the plural message and 1
 * picks the singular; the count is boxed as the format argument.
 */
package app.dashboard.boost;

import android.content.Context;
import android.view.View;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.UserGuide;

import app.provider.AppProviders;
import dialogs.DialogCallback;

public final class FreeBoostTipRunnable implements Runnable {
    public final BoostDashboardCard card;
    public final int freeBoostCount;
    public final View anchorView;

    public FreeBoostTipRunnable(BoostDashboardCard card, int freeBoostCount, View anchorView) {
        this.card = card;
        this.freeBoostCount = freeBoostCount;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        DialogCallback generalActionCallback = new DialogCallback() {
            @Override
            public final void onDismiss() {
                Context context = FreeBoostTipRunnable.this.card.context;
                new UserGuide(context).putBoolean("free_boost_tip", true);
            }
        };
        int tipStringID = this.freeBoostCount > 1 ? R.string.free_boosts_reminder_tip_messages : R.string.free_boost_reminder_tip_message;
        String title = this.card.context.getString(R.string.free_boost_reminder_tip_title);
        String message = this.card.context.getString(tipStringID, Integer.valueOf(this.freeBoostCount));
        AppProviders.instance.navigationProvider.adapter.onItemClicked(this.anchorView, message, title, generalActionCallback);
    }
}
