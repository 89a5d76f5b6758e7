/*
 * Opens the boost dialog for one add-on when run. It first stores the add-on as the card's
 * selected boost, then passes the card's boost-added callback and a bonus action bound to the same
 * card and add-on. Nothing happens if the card has no context.
 */
package app.dashboard.boost;

import android.content.Context;

import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.selfcare.ui.dialog.AppDialogs;

public final class BoostAddonRunnable implements Runnable {
    public final BoostDashboardCard card;
    public final BoostAddonModel addon;

    public BoostAddonRunnable(BoostDashboardCard card, BoostAddonModel item) {
        this.card = card;
        this.addon = item;
    }

    @Override
    public final void run() {
        Context context = this.card.context;
        if (context != null) {
            this.card.selectedBoost = this.addon;
            AppDialogs.showBoostDialog(context, this.addon, this.card.boostAddedRunnable, new com.alsabex.selfcare.ui.bonus.BonusActionRunnable(1, this.card, this.addon));
        }
    }
}
