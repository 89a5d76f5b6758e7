/*
 * Shows the monthly-boost tooltip on the anchor view, with title and message from resources,
 * through the navigation provider's adapter. Dismissing it sets "tooltip_boost_monthly" in the
 * given UserGuide. It uses the same strings as case 0 of DeferredActionRunnable, but works on a
 * BoostDashboardCard with an inline callback instead of an ActionCallback.
 */
package app.dashboard.boost;

import android.view.View;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.UserGuide;

import app.provider.AppProviders;
import dialogs.DialogCallback;

public final class MonthlyBoostTooltipRunnable implements Runnable {
    public final BoostDashboardCard card;
    public final UserGuide userGuide;
    public final View anchorView;

    public MonthlyBoostTooltipRunnable(BoostDashboardCard card, UserGuide userGuide, View anchorView) {
        this.card = card;
        this.userGuide = userGuide;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        DialogCallback generalActionCallback = new DialogCallback() {
            @Override
            public final void onDismiss() {
                MonthlyBoostTooltipRunnable.this.userGuide.putBoolean("tooltip_boost_monthly", true);
            }
        };
        String title = this.card.context.getString(R.string.tooltip_boost_monthly_title);
        String message = this.card.context.getString(R.string.tooltip_boost_monthly_message);
        AppProviders.instance.navigationProvider.adapter.onItemClicked(this.anchorView, message, title, generalActionCallback);
    }
}
