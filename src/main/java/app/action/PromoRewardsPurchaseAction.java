/*
 * Payment action that calls the dashboard's fetchDocuments with the boost id and keeps the
 * disposable in the caller's CompositeDisposable. It then always logs the pay-with-rewards promo
 * event. The option state comes from the boost-purchase toggle.
 */
package app.action;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.data.local.application.SecurityDetails;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;

import analytics.AnalyticsTracker;
import app.prefs.UserPreferences;

import io.reactivex.disposables.CompositeDisposable;

public final class PromoRewardsPurchaseAction implements PaymentAction {
    @Override
    public boolean isOptionChecked() {
        AmApplication application = AmApplication.getContext();
        return new SecurityDetails(application).boostPurchaseToggle.isChecked();
    }

    @Override
    public boolean perform(CompositeDisposable compositeDisposable, BaseDialog baseDialog) {
        compositeDisposable.add(AmApplication.getInstance().getAppComponent().dashboard().fetchDocuments(this.boostId));
        String eventName = "promoBoostPurchasePayWithRewards";
        String category = "Boost";
        String label = "Promo Boost Purchase Pay With Rewards";
        UserPreferences preferences = UserPreferences.getInstance();
        String bankName = preferences.getString("bank_name");
        // Logged unconditionally, unlike the card event in BoostPurchaseAction. The label is the
        // stored bank name, " - " and rewardLabel, e.g. "A - R", with a null shown as the text
        // null.
        AnalyticsTracker.logEvent(eventName, category, label, bankName + " - " + this.rewardLabel, 0);

        return true;
    }

    public PromoRewardsPurchaseAction(String boostId, String rewardLabel) {
        super();
        this.boostId = boostId;
        this.rewardLabel = rewardLabel;
    }

    public final String rewardLabel;
    public final String boostId;
}
