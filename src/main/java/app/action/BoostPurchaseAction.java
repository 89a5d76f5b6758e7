/*
 * Payment action for buying a boost. It tracks the purchase, then submits the payment with its
 * type, coupon code and recurring flag through the dashboard, keeping the returned disposable in
 * the caller's CompositeDisposable. A promo analytics event follows only when the stored
 * promo_purchase_allowed preference is true. The option state comes from the boost-purchase
 * toggle.
 */
package app.action;

import com.alsabex.api.model.account.PaymentType;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.data.local.application.SecurityDetails;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;

import analytics.AnalyticsTracker;
import analytics4.AddonTrackerImpl;
import app.bridge.DashboardSync;
import app.prefs.UserPreferences;

import io.reactivex.disposables.CompositeDisposable;

public final class BoostPurchaseAction implements PaymentAction {
    @Override
    public boolean isOptionChecked() {
        AmApplication application = AmApplication.getContext();
        return new SecurityDetails(application).boostPurchaseToggle.isChecked();
    }

    @Override
    public boolean perform(CompositeDisposable compositeDisposable, BaseDialog baseDialog) {
        String identifier = ViewIdentifierType.boost.name();
        AddonTrackerImpl tracker = this.tracker;
        // Unlike the add-on subscribe action, no subscription flag is sent here.
        tracker.trackBoostBuy(this.boostId, identifier, null);
        DashboardSync dashboardSync = AmApplication.getInstance().getAppComponent().dashboard();
        compositeDisposable.add(dashboardSync.submitPayment(this.paymentType, this.boostId, this.couponCode, this.recurring));

        // An absent preference counts as false, so no promo event is logged. The label joins the
        // stored bank name and bankLabel, e.g. "A" and "B" give "A - B"; a null on either side
        // prints as the text null.
        if (UserPreferences.getInstance().getBoolean("promo_purchase_allowed", false)) {
            AnalyticsTracker.logEvent("promoBoostPurchasePayWithCard", "Boost", "Promo Boost Purchase Pay With Card",
                    UserPreferences.getInstance().getString("bank_name") + " - " + this.bankLabel, 0);
        }
        return true;
    }

    public BoostPurchaseAction(String boostId, String couponCode, PaymentType paymentType, boolean recurring, String bankLabel) {
        super();
        this.boostId = boostId;
        this.couponCode = couponCode;
        this.paymentType = paymentType;
        this.recurring = recurring;
        this.bankLabel = bankLabel;
        tracker = new AddonTrackerImpl();
    }

    public final AddonTrackerImpl tracker;
    public final boolean recurring;
    public final String boostId;
    public final PaymentType paymentType;
    public final String couponCode;
    public final String bankLabel;
}
