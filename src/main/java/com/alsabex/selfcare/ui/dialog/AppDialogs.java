/*
 * Static helpers that build and launch the app's dialogs. A boost add-on becomes a
 * CommonActionDialog configuration whose title, price text and actions depend on free boosts,
 * points payment and the zero-account flag. The identity checks choose a date-of-birth, passcode
 * or fingerprint screen from the saved security toggles. Each check puts the success runnable in a
 * static field of that screen's data class and then starts the screen as a new-task activity from
 * the application context. The other helpers fill CustomDialog data for lockdown, generic, error
 * and promo messages.
 */
package com.alsabex.selfcare.ui.dialog;

import android.content.Context;
import android.content.Intent;

import app.countdown.CountdownUpdateDelegate;
import app.prefs.CredentialsPreferences;
import app.prefs.UserPreferences;
import app.action.BoostPurchaseAction;
import app.action.CreditCardUpdateLauncher;
import app.action.PromoRewardsPurchaseAction;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.SecurityDetails;
import com.alsabex.selfcare.ui.bonus.BonusActionRunnable;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.ui.dialog.touchid.UserTouchIdValidateDialog;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.UnitFormatter;

public final class AppDialogs {
    /**
     * True when the router's notifications have lockdown enabled; showBoostDialog checks it before
     * anything about the add-on.
     */
    public static boolean isCirclesAccountActive() {
        return AmApplication.getInstance().getAppComponent().getRouter()
                .getNotifications().isLockdownEnabled();
    }

    /**
     * Three early exits come in this order: a null context does nothing, lockdown shows the
     * account info dialog instead, and a null add-on does nothing. So lockdown is reported even
     * without an add-on. The primary button runs BoostPurchaseAction with completionAction as
     * primaryAction, and bonusAction becomes the secondary action.
     */
    public static void showBoostDialog(Context context, BoostAddonModel addon, Runnable completionAction, BonusActionRunnable bonusAction) {
        if (context == null) {
            return;
        }

        if (isCirclesAccountActive()) {
            showAccountInfoDialog(context);
            return;
        }

        if (addon == null) {
            return;
        }

        String description = UnitFormatter.paymentInfo(addon.getPaymentType(), false, false, true);

        String boostName = addon.getName();
        String actionText = addon.isMonthly() ? context.getString(R.string.monthly_postfix) : "";
        String priceNoBonus = UnitFormatter.formatSignedPrice(addon.getPrice(), true);
        String freeBoostId = "";
        // A non-empty free boost list switches to a free offer: the disclaimer replaces the
        // payment text, the first listed id goes to the purchase action, the price line reads as
        // free and the monthly suffix is dropped.
        boolean freeBoosts = !SelfCareUtils.isNullOrEmpty(addon.freeBoostList);
        boolean payWithPoints = addon.isPayWithPoints();

        if (freeBoosts) {
            description = context.getString(R.string.free_boost_purchase_disclaimer);
            freeBoostId = addon.freeBoostList.get(0);
            priceNoBonus = context.getString(R.string.free);
            actionText = "";
        }

        // Price is the add-on's value in its unit, replaced by the points price when it is paid
        // with points. Both purchase actions and the titles below use this string, while priceText
        // shows the signed money price or the free label.
        String price = UnitFormatter.formatUnit(addon.getValue(), addon.getUnit());

        price = payWithPoints ? addon.getPointsPrice() : price;

        CommonActionDialog.DialogConfig dialogConfig = new CommonActionDialog.DialogConfig();

        boolean isZeroAccount = CredentialsPreferences.getInstance().isZeroAccount();

        dialogConfig.primaryListener = new BoostPurchaseAction(boostName, freeBoostId, addon.getPaymentType(), freeBoosts, price);
        dialogConfig.secondaryListener = new PromoRewardsPurchaseAction(boostName, price);
        dialogConfig.buttonText = context.getString(R.string.boost_dialog_button_title);
        dialogConfig.buttonBackgroundRes = R.drawable.selector_button_blue;
        dialogConfig.buttonTextColorRes = R.color.circlesPrimary;
        dialogConfig.actionText = actionText;
        dialogConfig.description = description;
        dialogConfig.priceText = priceNoBonus;
        dialogConfig.secondaryAction = bonusAction;
        dialogConfig.logoUrl = UserPreferences.getInstance().getString("promo_purchase_image_url");
        dialogConfig.imageUrl = addon.getImageUrl();
        dialogConfig.cardType = UserPreferences.getInstance().getCreditCardType();
        dialogConfig.cardNumber = UserPreferences.getInstance().getVerifiedEmail();
        dialogConfig.showPayWithPoints=false;
        // Promo purchase is on only when a credit card type is stored; pay-with-points display is
        // always off here.
        dialogConfig.promoPurchase=!UserPreferences.getInstance().getCreditCardType().isEmpty();
        dialogConfig.secondaryDescription = addon.getSecondaryDescription();


        // Zero accounts paying with money get the special layout with a card update launcher as
        // third action. The title depends on the add-on type: combo uses a fixed string, calls
        // uses the add-on title (empty when null), and any other type puts the price before the
        // boost title.
        if (isZeroAccount && !payWithPoints) {
            dialogConfig.boostSpecial = true;

            String title;
            if (addon.getAddonType() == AddonType.combo) {
                title = context.getString(R.string.combo_talktime_sms_dialog_title);
            } else if (addon.getAddonType() == AddonType.calls) {
                title = addon.getTitle() != null ? addon.getTitle() : "";
            } else {
                title = price + " " + context.getString(R.string.boost_dialog_title);
            }
            dialogConfig.title = title;
            dialogConfig.primaryAction = completionAction;
            dialogConfig.tertiaryListener = new CreditCardUpdateLauncher();
            dialogConfig.secondaryDescription = addon.getSecondaryDescription();
        } else {
            dialogConfig.title = context.getString(R.string.boost_dialog_title);
            dialogConfig.subtitle = addon.getValue() > 0 ? price : addon.getTitle();
            dialogConfig.primaryAction = completionAction;
        }
        if (payWithPoints) dialogConfig.secondaryDescription = addon.getSecondaryDescription();
        dialogConfig.launch(context);
    }

    /**
     * Title and description come from the router's notifications delegate; a null context shows
     * nothing.
     */
    public static void showAccountInfoDialog(Context context) {
        if (context == null) {
            return;
        }

        CountdownUpdateDelegate updateDelegate = AmApplication.getInstance().getAppComponent()
                .getRouter().getNotifications();
        String description = updateDelegate.getLockdownDescription();
        String title = updateDelegate.getLockdownTitle();

        CustomDialog.CustomDialogData data = new CustomDialog.CustomDialogData();
        data.title = title;
        data.description = description;

        data.launch(context);
    }

    /**
     * The runnable travels through the static current field rather than the Intent, so it is set
     * before startActivity, and a later call replaces it. NEW_TASK is needed because the context
     * is the application, not an activity.
     */
    public static void showDobValidateDialog(Runnable runnable) {
        final Context context = AmApplication.getContext();

        UserDOBValidateDialog.DobDialogData dialogData = new UserDOBValidateDialog.DobDialogData();
        dialogData.primaryAction = runnable;
        UserDOBValidateDialog.DobDialogData.current = dialogData;

        Intent intent = new Intent(context, UserDOBValidateDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same hand-over as the date-of-birth check, here through the passcode data's own static
     * current field.
     */
    public static void showPasscodeValidateDialog(Runnable runnable) {
        final Context context = AmApplication.getContext();

        UserPasscodeValidateDialog.PasscodeDialogData dialogData = new UserPasscodeValidateDialog.PasscodeDialogData();
        dialogData.primaryAction = runnable;
        UserPasscodeValidateDialog.PasscodeDialogData.current = dialogData;

        Intent intent = new Intent(context, UserPasscodeValidateDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same hand-over again, through the static instance field of the fingerprint screen's strings
     * class.
     */
    public static void showTouchIdValidateDialog(Runnable runnable) {
        final Context context = AmApplication.getContext();

        UserTouchIdValidateDialog.DialogStrings dialogStrings = new UserTouchIdValidateDialog.DialogStrings();
        dialogStrings.primaryAction = runnable;
        UserTouchIdValidateDialog.DialogStrings.instance = dialogStrings;

        Intent intent = new Intent(context, UserTouchIdValidateDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Date of birth wins when its toggle is on or no identity info exists. Otherwise, with the
     * passcode toggle on, fingerprint is used when its toggle and device fingerprint support are
     * both on, else the passcode screen. With date of birth off, identity present and passcode
     * off, no screen opens and the runnable never runs.
     */
    public static void showBiometricOrPasscodeValidateDialog(Runnable runnable) {
        final AmApplication application = AmApplication.getContext();
        SecurityDetails securityDetails = new SecurityDetails(application);
        boolean dob = securityDetails.dateOfBirthToggle.isChecked();
        boolean passcode = securityDetails.passcodeToggle.isChecked();
        boolean identity = securityDetails.isIdentityInfo();
        if (dob || !identity) {
            showDobValidateDialog(runnable);
        } else if (passcode) {
            boolean touchId = securityDetails.touchIdToggle.isChecked() && SelfCareUtils.isFingerprintEnabled();
            if (touchId) {
                showTouchIdValidateDialog(runnable);
            } else {
                showPasscodeValidateDialog(runnable);
            }
        }
    }

    /**
     * Builds a centred, cancelable dialog with a dark close icon, fixed toolbar and text colours,
     * and one button labelled actionText that runs runnable.
     */
    public static void showCustomDialog(Context context, String title, String description, String actionText, Runnable runnable) {
        CustomDialog.CustomDialogData data = new CustomDialog.CustomDialogData();

        data.centered = true;
        data.cancelable = true;
        data.iconRes = R.drawable.ic_close_dark;
        data.toolbarColorRes = R.color.ncl_toolbar_bg_color;
        data.textColor = R.color.ncl_textColorPrimary;
        data.title = title;
        data.description = description;
        data.primaryText = actionText;
        data.primaryAction = runnable;

        data.launch(context);
    }

    /**
     * A null context shows nothing; otherwise description appears under the standard error title.
     */
    public static void showErrorDialog(Context context, String description) {
        if (context == null) {
            return;
        }

        String title = context.getString(R.string.dialog_error_title);

        CustomDialog.CustomDialogData data = new CustomDialog.CustomDialogData();
        data.title = title;
        data.description = description;

        data.launch(context);
    }

    /**
     * Tells that a promo code was applied: its title and message, and one button labelled
     * actionText that runs runnable. Returns without showing anything on a null context.
     */
    public static void showPromoAppliedDialog(Context context, String title, String message, String actionText, Runnable runnable) {
        if (context == null) {
            return;
        }
        showCustomDialog(context, title, message, actionText, runnable);
    }
}
