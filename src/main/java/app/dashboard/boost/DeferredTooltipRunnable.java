package app.dashboard.boost;

import android.view.View;

import com.alsabex.selfcare.R;

import app.provider.AppProviders;
import dialogs.DialogCallback;
import preferences.PreferenceStore;

/**
 * Posted by BoostCardSetupRunnable for CirclesZero accounts: shows the CirclesZero boost tooltip
 * over the boost list. Dismissing it stores "tooltip_boost_circles_zero", so the card does not
 * post it again.
 */
public final class DeferredTooltipRunnable implements Runnable {
    public final int kind;
    public final BoostCard card;
    public final PreferenceStore store;
    public final View anchorView;

    public DeferredTooltipRunnable(int kind, BoostCard card, PreferenceStore store, View anchorView) {
        this.kind = kind;
        this.card = card;
        this.store = store;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        DialogCallback dismissCallback = new DialogCallback() {
            @Override
            public final void onDismiss() {
                DeferredTooltipRunnable.this.store.putBoolean("tooltip_boost_circles_zero", true);
            }
        };
        String title = this.card.context.getString(R.string.circleszero_tooltip_boost_title);
        String message = this.card.context.getString(R.string.circleszero_tooltip_boost_message);
        AppProviders.instance.navigationProvider.adapter.onItemClicked(this.anchorView, message, title, dismissCallback);
    }
}
