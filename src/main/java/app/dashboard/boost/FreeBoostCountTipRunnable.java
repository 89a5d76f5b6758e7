/*
 * Shows the free-boost reminder tooltip on an anchor view, passing a DashboardCallback built on
 * the card. The count chooses the message: more than one uses the plural string, and 0 or 1 uses
 * the singular. The count is also the format argument, so 3 gives the plural message formatted
 * with 3.
 */
package app.dashboard.boost;

import android.view.View;

import com.alsabex.selfcare.R;

import app.provider.AppProviders;
import app.dashboard.handlers.DashboardCallback;

public final class FreeBoostCountTipRunnable implements Runnable {
    public final BoostCard card;
    public final int count;
    public final View anchorView;

    public FreeBoostCountTipRunnable(BoostCard card, int count, View anchorView) {
        this.card = card;
        this.count = count;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        DashboardCallback callback = new DashboardCallback(this.card);

        int freeBoostMessageRef = this.count > 1 ? R.string.free_boosts_reminder_tip_messages : R.string.free_boost_reminder_tip_message;
        String freeBoostTitle = this.card.context.getString(R.string.free_boost_reminder_tip_title);
        String freeBoostReminderMessage = this.card.context.getString(freeBoostMessageRef, this.count);
        AppProviders.instance.navigationProvider.adapter.onItemClicked(this.anchorView, freeBoostReminderMessage, freeBoostTitle, callback);
    }
}
