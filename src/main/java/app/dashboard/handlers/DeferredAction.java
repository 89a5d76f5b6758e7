/*
 * Runnable that pairs an integer action code with an untyped payload. On run it casts the payload
 * to the type that code expects and does one UI step: notifying a card's expand listener, running
 * a birthday bonus card's callback and fetching its summary, opening the phone's network settings,
 * showing a bonus fragment's promo-code dialog, or passing an animated vector drawable to a
 * helper. Callers must match code and payload type, because a mismatch only shows up as a
 * ClassCastException when run executes, usually later on whatever thread runs it.
 */
package app.dashboard.handlers;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.birthday.BirthdayBonusCard;
import app.dashboard.roaming.RoamingCard2;

import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.ui.fragment.BonusFragment;

import zendesk.ui.android.internal.ImageViewExtensionKt$applyLoopingAnimatedVectorDrawable$1;

/**
 * Both fields are final, so an instance always performs the same action on the same object each
 * time it runs.
 */
public final class DeferredAction implements Runnable {
    public final int action;
    public final Object payload;

    /**
     * No check ties action to payload here; the cast inside run is the first place a wrong pairing
     * fails.
     */
    public DeferredAction(final int action, final Object payload) {
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final void run() {
        final Integer bonusValue = 0;
        final int action = this.action;
        final Object payload = this.payload;
        // Each case casts the payload and returns, so at most one branch runs per call.
        switch (action) {
            case 0: {
                final BaseCardView baseCardView = (BaseCardView) payload;
                final BaseCardView.ExpandListener expandListener = baseCardView.expandListener;
                if (expandListener != null) {
                    // The listener receives the card's current isSizeTracked result at the moment
                    // the runnable executes, not when it was posted; with no listener set the case
                    // does nothing.
                    expandListener.onExpandChanged(baseCardView.isSizeTracked());
                }
                return;
            }
            case 1: {
                final BirthdayBonusCard birthdayBonusCard = (BirthdayBonusCard) payload;
                CommonActionDialog.ActionCallback actionCallback;
                // The callback is optional; when it is null the case goes straight on to request
                // the bonus summary.
                if ((actionCallback = birthdayBonusCard.actionCallback) != null) {
                    actionCallback.onAction();
                }
                birthdayBonusCard.birthdayBonus.getBirthdayBonusSummary();
                final long bonusAddedTimeStamp = bonusValue.intValue();
                if (bonusAddedTimeStamp > 0L) {
                    String s;
                    if (DateUtils.isToday(bonusAddedTimeStamp)) {
                        s = "Now";
                    }
                    else {
                        if (System.currentTimeMillis() - bonusAddedTimeStamp < 604800000L) {
                            s = "Week";
                        }
                        else {
                            s = "Later";
                        }
                    }
                    AnalyticsTracker.logEvent("birthdayBonusAdded", "Birthday Bonus", "Birthday Bonus Added", s, bonusValue);
                }
                return;
            }
            case 2: {
                final Context context = ((RoamingCard2) payload).context;
                // An explicit component on the com.android.phone package is targeted; devices
                // without that activity make startActivity throw, which the catch below turns into
                // a toast.
                final Intent intent = new Intent("android.intent.action.MAIN");
                intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                try {
                    context.startActivity(intent);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, (CharSequence)"Not able to open network setting.", 0).show();
                }
                return;
            }
            case 3: {
                final int defaultValue = BonusFragment.DEFAULT_VALUE;
                ((BonusFragment) payload).showDelightDialog("Promo-Code", true);
                return;
            }
            // Any action value outside 0 to 3 lands here, so the payload must then be an AnimatedVectorDrawableCompat.
            default:
                ImageViewExtensionKt$applyLoopingAnimatedVectorDrawable$1.a((AnimatedVectorDrawableCompat) payload);
                return;
        }
    }
}
