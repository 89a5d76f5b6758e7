/*
 * Shows the zero-account boost tooltip on the given anchor, with title and message from resources,
 * through the navigation provider's adapter. Dismissing it sets "tooltip_boost_circles_zero" in
 * the given UserGuide. That is the flag BoostCardSetupRunnable checks before posting its
 * zero-account tooltip, so the tooltip is not posted from there again once dismissed.
 */
package app.dashboard.boost;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.UserGuide;

import app.provider.AppProviders;
import dialogs.DialogCallback;

public final class CirclesZeroTooltipRunnable implements Runnable {
    public final BoostDashboardCard card;
    public final UserGuide userGuide;
    public final View anchorView;

    public CirclesZeroTooltipRunnable(BoostDashboardCard card, UserGuide userGuide, RecyclerView anchorView) {
        this.card = card;
        this.userGuide = userGuide;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        DialogCallback generalActionCallback = new DialogCallback() {
            @Override
            public final void onDismiss() {
                CirclesZeroTooltipRunnable.this.userGuide.putBoolean("tooltip_boost_circles_zero", true);
            }
        };
        String title = this.card.context.getString(R.string.circleszero_tooltip_boost_title);
        String message = this.card.context.getString(R.string.circleszero_tooltip_boost_message);
        AppProviders.instance.navigationProvider.adapter.onItemClicked(this.anchorView, message, title, generalActionCallback);
    }
}
