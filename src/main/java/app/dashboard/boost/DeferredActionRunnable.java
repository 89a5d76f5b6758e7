/*
 * Runs one of two deferred actions chosen by actionType, with three untyped arguments whose types
 * depend on that choice. Type 0 expects a BoostCard, a UserGuide and an anchor View, and shows the
 * monthly-boost tooltip. Any other value expects a push receiver, a Context and a Bundle, and
 * flushes push impressions. Arguments of other types fail with ClassCastException when run.
 */
package app.dashboard.boost;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.UserGuide;
import com.clevertap.android.sdk.CTXtensions;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.fcm.CTFirebaseMessagingReceiver;

import app.dispatch2.ActionCallback;
import app.provider.AppProviders;

public final class DeferredActionRunnable implements Runnable {
    public final int actionType;
    public final Object data1;
    public final Object data2;
    public final Object data3;

    public DeferredActionRunnable(int actionType, Object data1, Object data2, Object data3) {
        this.actionType = actionType;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    @Override
    public final void run() {
        // Case 0 is the monthly tooltip that BoostCardSetupRunnable posts one second after setup.
        switch (this.actionType) {
            case 0:
                BoostCard boostCard = (BoostCard) this.data1;
                UserGuide userGuide = (UserGuide) this.data2;
                View targetView = (View) this.data3;
                ActionCallback registerCallback = new ActionCallback(userGuide);

                String title = boostCard.context.getString(R.string.tooltip_boost_monthly_title);
                String message = boostCard.context.getString(R.string.tooltip_boost_monthly_message);
                AppProviders.instance.navigationProvider.adapter.onItemClicked(targetView, message, title, registerCallback);
                break;
            default:
                CTFirebaseMessagingReceiver fCMRegistrationService = (CTFirebaseMessagingReceiver) this.data1;
                Context fCMContext = (Context) this.data2;
                Bundle awardBundle = (Bundle) this.data3;
                // The receiver class is initialized already: data1 is an instance of it.
                try {
                    // The account id comes from the bundle's "wzrk_acct_id", or an empty string
                    // when the bundle is null or the key is missing. When no instance is returned,
                    // the flush is skipped.
                    CleverTapAPI cleverTapAPI = CleverTapAPI.getGlobalInstance(fCMContext, awardBundle != null ? awardBundle.getString("wzrk_acct_id", "") : "");
                    if (cleverTapAPI != null) {
                        CTXtensions.flushPushImpressionsOnPostAsyncSafely(cleverTapAPI, "CTRM#flushQueueSync", "PI_R", fCMContext);
                    }
                } catch (Exception exception) {
                    // Errors are printed rather than rethrown, and the finally block completes the
                    // receiver in either case.
                    exception.printStackTrace();
                } finally {
                    // Finishes the receiver's pending broadcast and cancels its timeout timer.
                    fCMRegistrationService.onNotificationRendered(true);
                }
                break;
        }
    }
}
