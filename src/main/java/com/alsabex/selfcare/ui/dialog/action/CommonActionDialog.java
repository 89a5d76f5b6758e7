/*
 * Shows a purchase or confirmation dialog as an Activity, driven by a static DialogConfig that
 * DialogConfig.launch stores in DialogConfig.current just before starting the Activity. onCreate
 * copies that config into dialogData and picks one of three layouts: boost special, promo
 * pay-with-points, or the normal content. It then subscribes responseListener to the billing
 * provider. Clicks run the config's PaymentAction through handlePendingAction or handleFallback.
 * Replies arrive in onResponseReceived or onPopupResponse, which show success or an error and post
 * the config's Runnables on the shared handler, mostly after 300 ms. onDestroy unsubscribes the
 * listener.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.k_2;
import androidx.compose.ui.platform.ValidationPassedAction;

import app.action.PaymentAction;
import app.action.ShareToInstagramAction;
import app.di4.InternalOperationResult;
import app.prefs.UserPreferences;
import app.provider.AppProviders;
import app.provider.BillingProvider;
import app.selfcare.ScreenListener;
import logging.Logger;
import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.api.model.account.PopupModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.GlideUtils;
import com.alsabex.selfcare.discover.dailypack.DailyPackActionClickListener;
import com.alsabex.selfcare.discover.movies.ViewClickDispatcher;
import com.alsabex.selfcare.ui.activity.CreditCardUpdateActivity;
import com.alsabex.selfcare.ui.dialog.AppDialogs;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.DialogContent;
import com.alsabex.selfcare.ui.widget.CustomGroupTextView;
import com.alsabex.selfcare.util.ErrorDialogs;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ViewUtils;
import io.reactivex.disposables.CompositeDisposable;

/**
 * This dialog decides what action to perform based on the current data.
 * <p/>
 * Will render dialog based on {@link DialogConfig}, then will handle any
 * required actions.
 *
 * @deprecated - don't use this class or extend it.
 */
@Deprecated
public class CommonActionDialog extends BaseDialog {

    public static final int
            DEFAULT_CODE = 0;

    /**
     * Passed to PaymentAction.perform in handleFallback. It is cleared in onStop, which cancels
     * work in flight when the dialog stops but leaves the container usable, and disposed in
     * onDestroy.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Built in onCreate. The response callbacks and the loading and success states all go through
     * these view references.
     */
    public DialogViews dialogViews;
    /**
     * Set by onPopupResponse before the popup is shown, so that showPopupRunnable can report the
     * same model later.
     */
    public PopupModel popupModel;
    /**
     * Copied from DialogConfig.current in onCreate and null when nothing was launched, so almost
     * every getter checks it before use.
     */
    public DialogConfig dialogData;

    /**
     * Created in onCreate on the thread's looper. finish() touches it only when dialogData is
     * non-null, which matters because onCreate can call finish() before the handler exists.
     */
    public Handler handler;

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Given to AppDialogs.showCustomDialog as the popup button's action. It reports the popupModel
     * stored by onPopupResponse to the navigation adapter.
     */
    public final Runnable showPopupRunnable = new Runnable() {
        @Override
        public final void run() {
            AppProviders.instance.navigationProvider.adapter.onPopupShown(popupModel);
        }
    };

    /**
     * Reads all three card values again from UserPreferences rather than from the config. The
     * display card number comes from getVerifiedEmail. The values are handed to a
     * CardDisplayRunnable, posted with zero delay so it runs on a later pass of the looper.
     */
    public final Runnable cardInfoRunnable = new Runnable() {
        @Override
        public final void run() {
            if (dialogData != null) {
                final boolean hasCreditCard = UserPreferences.getInstance().hasCreditCard();
                final String displayCardNumber = UserPreferences.getInstance().getVerifiedEmail();
                final String cardType = UserPreferences.getInstance().getCreditCardType();
                handler.postDelayed(new CardDisplayRunnable(CommonActionDialog.this, hasCreditCard, displayCardNumber, cardType), 0);
            }
        }
    };

    /**
     * When used as CreditCardUpdateActivity's callback, both results act 300 ms later. A finished
     * update refreshes the card row, and a submitted one shows a message dialog.
     */
    public final CreditCardUpdateActivity.CardUpdateCallback cardUpdateListener = new CreditCardUpdateActivity.CardUpdateCallback() {
        @Override
        public final void onFinished() {
            handler.postDelayed(cardInfoRunnable, 300);
        }

        @Override
        public final void onSubmitted(final String title, final String message) {
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    final Dialog dialog = ErrorDialogs.buildDialog(CommonActionDialog.this, title, message, null, null, null, null, null);
                    dialog.show();
                    // Non-cancelable, so back presses and outside touches do not dismiss it.
                    dialog.setCancelable(false);
                }
            }, 300);
        }
    };

    /**
     * Only the boost special layout has a separate success state. It swaps the progress bar and
     * pay button for the success container. showSuccess has already handled the shared buttons.
     */
    public final Runnable showSuccessRunnable = new Runnable() {
        @Override
        public final void run() {
            if (dialogData.boostSpecial) {
                dialogViews.boostSpecialProgress.setVisibility(View.GONE);
                dialogViews.boostSpecialButtonView.setVisibility(View.GONE);
                dialogViews.boostSuccessContainer.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Handle response and success actions here.
     */
    public final ScreenListener.ScreenListenerAdapter responseListener = new ScreenListener.ScreenListenerAdapter() {

        @Override
        public final void onErrorShown(InternalOperationResult response) {
            onResponseReceived(response, null);
        }

        @Override
        public final void onScreenStarted(InternalOperationResult response) {
            // Only this callback passes BIRTHDAY_BONUS, so only a successful reply here opens the
            // share flow in onResponseReceived.
            onResponseReceived(response, BONUS_TYPE.BIRTHDAY_BONUS);
        }

        @Override
        public final void onPopupLoaded(InternalOperationResult response, PopupModel popupModel) {
            // Popup replies go through the static helper so the PopupModel can be shown after
            // success. A null popup falls back to onResponseReceived.
            onPopupResponse(CommonActionDialog.this, response, popupModel);
        }

        @Override
        public final void onDetailsOpened(InternalOperationResult response) {
            onResponseReceived(response, null);
        }

        @Override
        public final void onPromoPopupLoaded(InternalOperationResult response, PopupModel popupModel) {
            onPopupResponse(CommonActionDialog.this, response, popupModel);
        }

        /**
         * Opens the given URL in a browser when the response succeeded.
         * @param response    response
         * @param url         URL to open
         */
        @Override
        public final void onMessageUpdated(InternalOperationResult response, String url) {
            onResponseReceived(response, null);

            // Gated on response.success, which is separate from the status == 0 test that
            // onResponseReceived used for the dialog state just above.
            if (response.success) {
                final Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // validate whether we have any browser to handle links first
                final PackageManager packageManager = getPackageManager();
                // resolveActivity returns null when no installed app handles ACTION_VIEW for this
                // Uri. Checking first avoids the ActivityNotFoundException that startActivity
                // would throw.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(CommonActionDialog.this, R.string.circles_webpage_no_browser_installed, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Handed to the biometric or passcode dialog in handlePendingAction as the action to run once
     * validation passes.
     */
    public final ValidationPassedAction clickHandler = new ValidationPassedAction(2, this);

    /**
     * On success runs the completion action (and, for a birthday bonus, the
     * share dialog); otherwise shows an error message to the user.
     */
    public final void onResponseReceived(final InternalOperationResult response, final BONUS_TYPE action) {
        Logger.tag("com.alsabex.selfcare.ui.dialog.action.CommonActionDialog").d("onResponseReceived: responseCode : " + response);

        // A status of 0 counts as success. The success path posts the config's primaryAction
        // through postCompletionAction (300 ms) before the bonus share flow is set up.
        if (response.status == 0) {
            dialogViews.showSuccess();
            handler.postDelayed(showSuccessRunnable, 0);
            postCompletionAction();
            if (action != null) {
                switch (action) {
                    case BIRTHDAY_BONUS:
                        // show IG share dialog
                        final String title = getString(R.string.birthday_bonus_dialog_title);
                        final String description = getString(R.string.birthday_bonus_dialog_share_IG_desc);
                        // With an active account the account info dialog appears instead of the
                        // share dialog.
                        if (AppDialogs.isCirclesAccountActive()) {
                            AppDialogs.showAccountInfoDialog(CommonActionDialog.this);
                        } else {
                            // Launching a new config replaces DialogConfig.current. This dialog is
                            // unaffected because onCreate already copied its own config into
                            // dialogData.
                            final DialogConfig config = new DialogConfig();
                            config.primaryListener = new ShareToInstagramAction(this);
                            config.title = title;
                            config.secondaryDescription = description;
                            // In the new dialog an empty price is not the "free" string, so the
                            // pre-text is blue and, since neither special flag is set, the normal
                            // layout is used. The empty actionText is blank, so the price text is
                            // left alone.
                            config.priceText = "";
                            config.actionText = "";
                            config.showShareAction = true;
                            config.toolbarColorRes = R.color.white;
                            config.closeIconRes = R.drawable.ic_close_dark;
                            config.textColorRes = R.color.circlesText_01;
                            config.buttonBackgroundRes = R.drawable.selector_button_purple;
                            config.buttonTextColorRes = R.color.purple;
                            config.buttonText = getString(R.string.birthday_bonus_dialog_share_IG);
                            config.launch(CommonActionDialog.this);
                        }
                        break;
                }
            }
        } else {
            // Re-enables every button and hides the spinners so the user can retry.
            dialogViews.resetButtons();
            final Dialog dialog = ErrorDialogs.createDialogForException(CommonActionDialog.this, response.exception);
            // A dialog cannot be shown on the window of a destroyed or finishing Activity, so the
            // error is dropped in those states.
            if (!isDestroyed() && !isFinishing()) dialog.show();
        }
    }

    @Override
    public final String getDialogTitle() {
        // With no config these return fixed placeholder text. The config maps onto the base dialog
        // in a crossed way: the subtitle slot gets description, the disclaimer slot gets subtitle,
        // and the description slot gets secondaryDescription.
        return dialogData != null ? dialogData.title : "Title";
    }

    @Override
    public final String getDialogSubtitle() {
        return dialogData != null ? dialogData.description : "SubTitle";
    }

    @Override
    public final String getDisclaimer() {
        return dialogData != null ? dialogData.subtitle : "Disclaimer";
    }

    @Override
    public final void prepareSecondaryDescription() {
    }

    @Override
    public final String getSecondaryDescription() {
        // Returns null whenever a config exists and an empty string only when it does not, so the
        // config's secondaryDescription is never used for this slot.
        return dialogData != null ? null : "";
    }

    @Override
    public final String getDialogDescription() {
        return dialogData != null ? dialogData.secondaryDescription : "Message";
    }

    @Override
    public final boolean hasCardTypeIcon()
    {
        boolean result = false;
        // The card type icon is requested only for promo purchase configs.
        if (dialogData != null && dialogData.promoPurchase) {
            result = true;
        }

        return result;
    }

    @Override
    public final int getCardTypeIconRes()
    {
        // Resolves the enum constant named by dialogData.cardType and maps it to a drawable. A
        // name with no matching constant, for example a different letter case, throws
        // IllegalArgumentException, which is caught, and 0 is returned. dialogData and cardType
        // must be non-null, because Enum.valueOf throws NullPointerException for a null name and
        // that is not caught.
        int iconId = 0;
        CreditCardType type = null;
        try {
            type = CreditCardType.valueOf(dialogData.cardType);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (type != null) {
            iconId = SelfCareUtils.getCreditCardIcon(type);
        }
        return iconId;
    }

    @Override
    public final boolean isHtmlDescription() {
        // Driven by the config's closable flag, not by any check of the text.
        return dialogData != null && dialogData.closable;
    }

    @Override
    public final Spannable getSpannableDescription() {
        // Null when there is no config or the config set no spannable.
        Spannable spannable = null;
        if (dialogData != null) {
            spannable = dialogData.spannableDescription;
        }

        return spannable;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.common_dialog_layout;
    }

    @Override
    public final boolean isFinishOnTouchOutside() {
        // Touches outside the window do not close this dialog.
        return false;
    }

    /**
     * Resolves the BillingProvider through the application's session config each time it is
     * called. Subscribing passes the handler along with the listener. onCreate subscribes and
     * onDestroy unsubscribes, and the two calls must stay paired so the provider does not keep a
     * listener bound to a destroyed Activity.
     */
    public final void toggleResponseListener(final boolean subscribe) {
        final BillingProvider billingProvider = AmApplication.Companion.getInstance().getAppComponent()
                .getSession().getConfig();
        if (subscribe) {
            billingProvider.addListener(responseListener, handler);
        } else {
            billingProvider.removeListener(responseListener);
        }
    }

    /**
     * Sets up the views for the configured dialog and subscribes to responses.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Read before super.onCreate so that any overridden getter called during base setup
        // already sees the config.
        dialogData = DialogConfig.current;
        if (dialogData == null) {
            // finish() does not return from onCreate. The rest still runs: the config-dependent
            // setup is skipped by the null check below, but the views are bound and the listener
            // is subscribed.
            finish();
        }

        super.onCreate(savedInstanceState);

        // onCreate runs on the main thread, so every Runnable posted here runs on the UI thread.
        handler = new Handler(Looper.myLooper());
        final View rootView = findViewById(R.id.common_action_layout);
        dialogViews = new DialogViews(rootView);

        if (dialogData != null) {
            final String price = dialogData.priceText;
            // The price is compared case-insensitively with the localized "free" string. A free
            // price turns green and also blocks both special layouts below, so a free boostSpecial
            // config still gets the normal content.
            if (getString(R.string.free).equalsIgnoreCase(price)) {
                dialogViews.priceView.setPreTextColorRes(R.color.green);
            } else {
                dialogViews.priceView.setPreTextColorRes(R.color.blue);
            }
            dialogViews.priceView.setPreText(price);

            // special boosts are handled different
            if (dialogData.boostSpecial && !getString(R.string.free).equalsIgnoreCase(price)) {
                views.titleView.setVisibility(View.GONE);
                views.headerLayout.setVisibility(View.GONE);
                dialogViews.contentContainer.setVisibility(View.GONE);
                dialogViews.promoContentContainer.setVisibility(View.GONE);
                dialogViews.boostSpecialContainer.setVisibility(View.VISIBLE);

                dialogViews.boostSpecialButtonView.setOnClickListener(new ActionCloseClickListener(this));
                dialogViews.boostNoCardView.setOnClickListener(new ActionConfirmClickListener(this));

                // Unlike cardInfoRunnable, this mixes the stored hasCreditCard flag with the
                // config's card number and type. Zero delay defers rendering until after onCreate
                // returns.
                final boolean hasCreditCard = UserPreferences.getInstance().hasCreditCard();
                final String displayCardNumber = dialogData.cardNumber;
                final String cardType = dialogData.cardType;
                handler.postDelayed(new CardDisplayRunnable(this, hasCreditCard, displayCardNumber, cardType), 0);

                dialogViews.boostSpecialText.setText(dialogData.secondaryDescription);
                dialogViews.boostSpecialPrice.setText(dialogData.priceText);
                // Boost Image
                GlideUtils.getViewRequestManager(dialogViews.boostSpecialImage)
                        .load(TextUtils.isEmpty(dialogData.imageUrl) ? null : dialogData.imageUrl)
                        .placeholder(R.drawable.promo_boost_purchase_primary_image_placeholder)
                        .into(dialogViews.boostSpecialImage);
                // The multiplication comes before the division so integer math keeps precision: a
                // 1080 px screen gives 1080 * 90 = 97200, then / 100 = 972 px. The height wraps
                // the content.
                final int targetWidth = ViewUtils.getScreenWidth(this) * 90 / 100;
                getWindow().setLayout(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (dialogData.showPayWithPoints && !getString(R.string.free).equalsIgnoreCase(price)) {
                // the pay-with text depends on the stored bank name
                final String bankAppName = UserPreferences.getInstance().getString("bank_name");
                final String payWithText =
                        !SelfCareUtils.isBlank(bankAppName) ? getString(R.string.promo_purchase_dialog_pay_with_points, bankAppName.toUpperCase()) :
                                getString(R.string.promo_purchase_dialog_pay_with_rewards);
                dialogViews.payWithPromoText.setText(payWithText);
                final String bankOpenText =
                        !SelfCareUtils.isBlank(bankAppName) ? getString(R.string.promo_purchase_dialog_opens_browser_specific, bankAppName.toUpperCase()) :
                                getString(R.string.promo_purchase_dialog_opens_browser);

                dialogViews.payWithPromoText.setText(payWithText);
                dialogViews.payWithPromoSubText.setText(bankOpenText);

                // we won't use the default content for this
                views.headerLayout.setVisibility(View.GONE);
                dialogViews.contentContainer.setVisibility(View.GONE);

                dialogViews.promoContentContainer.setVisibility(View.VISIBLE);
                // The two payment choices get separate listeners. The card row uses the same
                // listener type as the normal action path, and the promo row goes through a
                // pre-browser dialog listener.
                dialogViews.payWithCardView.setOnClickListener(new ActionButtonClickListener(this));
                dialogViews.payWithPromoView.setOnClickListener(new PreBrowserDialogClickListener(this));
                dialogViews.promoPriceText.setText(price);
                // Promo Image
                GlideUtils.getViewRequestManager(dialogViews.promoImage)
                        .load(TextUtils.isEmpty(dialogData.imageUrl) ? null : dialogData.imageUrl)
                        .placeholder(R.drawable.promo_boost_purchase_primary_image_placeholder)
                        .into(dialogViews.promoImage);
                // Logo Image
                GlideUtils.getViewRequestManager(dialogViews.payWithPromoImage)
                        .load(TextUtils.isEmpty(dialogData.logoUrl) ? null : dialogData.logoUrl)
                        .placeholder(R.drawable.promo_boost_purchase_logo_image_placeholder)
                        .into(dialogViews.payWithPromoImage);
                // Trimmed card number
                if (dialogData.cardNumber.length() > 8) {
                    dialogViews.payWithCardNumberText.setText(dialogData.cardNumber.substring(dialogData.cardNumber.length() - 8));
                }

                CreditCardType type = null;
                try {
                    // Same lookup as getCardTypeIconRes. An unknown name is caught and leaves the
                    // card type image as the layout set it, but a null cardType is not caught.
                    type = CreditCardType.valueOf(dialogData.cardType);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                if (type != null) {
                    final int iconId = SelfCareUtils.getCreditCardIcon(type);
                    dialogViews.payWithCardTypeImage.setImageResource(iconId);
                }

                final int targetWidth = ViewUtils.getScreenWidth(this) * 90 / 100;
                getWindow().setLayout(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // force the normal view to be used
                dialogViews.contentContainer.setVisibility(View.VISIBLE);
                dialogViews.promoContentContainer.setVisibility(View.GONE);
                dialogViews.boostSpecialContainer.setVisibility(View.GONE);
            }

            // Compares against a "maybe later" string resource by calling equalsIgnoreCase on
            // price itself, so priceText must be non-null by this point even though the earlier
            // "free" checks would accept null. When it matches, the price view gets smaller plain
            // text and becomes clickable.
            if (price.equalsIgnoreCase(getString(R.string.plus_sub_effect_nonprorated_maybe_later))) {
                dialogViews.priceView.preTextView.setTextSize(14);
                dialogViews.priceView.setOnClickListener(new ViewClickDispatcher(2, CommonActionDialog.this));
                dialogViews.priceView.setPreTextBold(false);
            } else {
                dialogViews.priceView.setPreTextBold(true);
            }

            // Blank action text, as in the birthday share config, keeps whatever text the price
            // view already had.
            if (!SelfCareUtils.isBlank(dialogData.actionText)) {
                dialogViews.priceView.setText(dialogData.actionText);
            }

            // When only an extra view is supplied, for example an empty secondaryDescription plus
            // a custom view, the description text is hidden and the view takes its place.
            final boolean showViewOnly = TextUtils.isEmpty(dialogData.secondaryDescription) && dialogData.extraView != null;
            if (showViewOnly) {
                views.descriptionView.setVisibility(View.GONE);
            }

            if (dialogData.extraView != null) {
                dialogViews.viewContainer.setVisibility(View.VISIBLE);
                // A View can have only one parent, so extraView must not already be attached
                // elsewhere, or addView throws IllegalStateException.
                dialogViews.viewContainer.addView(dialogData.extraView);
            }

            // 0 means the style was not set, because valid resource ids are non-zero. Unset styles
            // keep the layout defaults.
            if (dialogData.buttonTextColorRes > 0) {
                dialogViews.actionButton.setTextColor(getResources().getColor(dialogData.buttonTextColorRes));
            }
            if (dialogData.buttonBackgroundRes > 0) {
                dialogViews.actionButton.setBackgroundResource(dialogData.buttonBackgroundRes);
            }

            dialogViews.actionButton.setText(dialogData.buttonText);
            dialogViews.actionButton.setOnClickListener(new DailyPackActionClickListener(2, this));
            // New parameters replace the old ones entirely, so any earlier rules or margins on
            // buttonLayout are dropped and only horizontal centring with wrap-content size
            // remains.
            if (dialogData.showShareAction) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                dialogViews.buttonLayout.setLayoutParams(layoutParams);
            }

            if (hasImagePreview()) {
                // The disclaimer field carries the preview image URL, and hasImagePreview keys off
                // it being non-empty.
                final String imgUrl = dialogData.disclaimer;
                GlideUtils.getActivityRequestManager(this)
                        .load(TextUtils.isEmpty(imgUrl) ? null : imgUrl)
                        .into(views.imagePreview);

                // the action button takes half of the content width (80% of the screen minus margins)
                final int targetWidth = ViewUtils.getScreenWidth(getApplicationContext()) * 80 / 100
                        - ViewUtils.dpToPx(getApplicationContext(), 16.0f) * 2
                        - ViewUtils.dpToPx(getApplicationContext(), 20.0f);
                final View actionButton = dialogViews.actionButton;
                final ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();

                final int targetSize = targetWidth / 2;
                layoutParams.width = targetSize;
                actionButton.setLayoutParams(layoutParams);
            }
        }

        // Runs even when onCreate already called finish() because no config was found.
        toggleResponseListener(true);
    }

    @Override
    public final boolean hasImagePreview() {
        return dialogData != null && !TextUtils.isEmpty(dialogData.disclaimer);
    }

    @Override
    public final int getToolbarColorRes() {
        return dialogData != null ? dialogData.toolbarColorRes : 0;
    }

    @Override
    public final int getTextStyle() {
        // The text style comes from the config's logoRes field. 0 means none.
        return dialogData != null ? dialogData.logoRes : 0;
    }

    @Override
    public final int getTextColorRes() {
        return dialogData != null ? dialogData.textColorRes : R.color.circlesText_01;
    }

    @Override
    public final boolean hasNotificationCount() {
        // The notification count flag comes from the config's fullScreen field.
        return dialogData != null && dialogData.fullScreen;
    }

    @Override
    public final boolean hasCloseButton() {
        // The close button is shown unless a config explicitly hides it. With no config it is
        // always shown.
        return dialogData == null || !dialogData.hideCloseButton;
    }

    @Override
    public final int getCloseIconRes() {
        return dialogData != null ? dialogData.closeIconRes : R.drawable.ic_close_dark;
    }

    /**
     * Stuff we do when the dialog is finishing.
     */
    @Override
    public final void finish() {
        // The exit animation must follow super.finish() to replace the default transition.
        // closeAction is posted on every call, 300 ms later, and only when a config exists.
        super.finish();
        overridePendingTransition(0, R.anim.dialog_disappear_animation);

        if (dialogData != null && dialogData.closeAction != null) {
            handler.postDelayed(dialogData.closeAction, 300);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // clear() disposes the current subscriptions but, unlike dispose(), leaves the container
        // able to accept new ones if the dialog returns.
        disposables.clear();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        toggleResponseListener(false);

        // onStop normally runs first and has already cleared the container, so size() is usually 0
        // here and dispose is skipped.
        if (disposables != null && disposables.size() > 0 && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onDialogClosed(View v) {
        // secondaryAction is posted before finish() posts closeAction. With equal 300 ms delays
        // the secondary action runs first.
        if (dialogData != null) {
            if (dialogData.secondaryAction != null) {
                handler.postDelayed(dialogData.secondaryAction, 300);
            }
        }

        finish();
    }

    /**
     * Dereferences dialogData, so it must only be reached once a config exists. It is shared by
     * both response paths and by handleFallback.
     */
    public final void postCompletionAction() {
        if (dialogData.primaryAction != null) {
            handler.postDelayed(dialogData.primaryAction, 300);
        }
    }

    /**
     * Static and given the Activity explicitly. It mirrors the success and failure handling in
     * onResponseReceived without the bonus step. On success it also shows the popup, whose button
     * runs showPopupRunnable with the model stored just before.
     */
    public static void onPopupResponse(final CommonActionDialog activity,
                                       final InternalOperationResult response, final PopupModel popup) {
        Logger.tag("com.alsabex.selfcare.ui.dialog.action.CommonActionDialog").d("onResponseReceived: responseCode : " + response);
        if (popup == null) {
            activity.onResponseReceived(response, null);
        } else {
            activity.popupModel = popup;
            if (response.status == 0) {
                activity.dialogViews.showSuccess();
                activity.handler.postDelayed(activity.showSuccessRunnable, 0);
                activity.postCompletionAction();
                AppDialogs.showCustomDialog(activity, popup.getTitle(), popup.getMessage(), popup.getButtonTitle(), activity.showPopupRunnable);
            } else {
                activity.dialogViews.resetButtons();
                final Dialog dialog = ErrorDialogs.createDialogForException(activity, response.exception);
                if (!activity.isDestroyed() && !activity.isFinishing()) dialog.show();
            }
        }
    }

    /**
     * Validates first when the primary listener asks for it, otherwise runs it directly.
     */
    public final void handlePendingAction() {
        // Does nothing without a primary listener. When the listener reports its option as
        // checked, the user must pass biometric or passcode validation, and clickHandler receives
        // the result. Otherwise the action runs straight away.
        final PaymentAction primaryListener = dialogData.primaryListener;
        if (primaryListener != null) {
            final boolean isOptionChecked = primaryListener.isOptionChecked();
            if (isOptionChecked) {
                AppDialogs.showBiometricOrPasscodeValidateDialog(clickHandler);
            } else {
                handleFallback();
            }
        }
    }

    /**
     * Runs the primary listener; if it does not handle the action, the dialog
     * closes and the completion action is posted.
     */
    public final void handleFallback() {
        // perform receives the disposables and this Activity. A false result closes the dialog and
        // then posts primaryAction, so closeAction, posted first by finish(), runs before it. A
        // true result keeps the dialog open.
        final PaymentAction primaryListener = dialogData.primaryListener;
        if (primaryListener != null) {
            if (!primaryListener.perform(disposables, this)) {
                finish();

                postCompletionAction();
            }
        }

        // defaults the loading screen
        dialogViews.showLoading(true);
    }

    /**
     * Tells onResponseReceived which extra step to take after success. Only the birthday bonus
     * share flow exists.
     */
    public enum BONUS_TYPE {
        BIRTHDAY_BONUS
    }

    public interface ActionCallback {
        void onAction();
    }

    /**
     * An inner class, so it can use the Activity's findViewById, handler and dialogData. It binds
     * the views of all three layouts at once, so its state methods can update whichever layout is
     * visible.
     */
    public final class DialogViews {

        public final CustomGroupTextView priceView;
        public final TextView actionButton;
        public final TextView statusText;
        public final ProgressBar progressBar;
        public final RelativeLayout viewContainer;
        public final RelativeLayout buttonLayout;
        public final View payWithCardView;
        public final View payWithPromoView;
        public final TextView promoPriceText;
        public final ImageView promoImage;
        public final ImageView payWithPromoImage;
        public final TextView payWithPromoText;
        public final TextView payWithPromoSubText;
        public final ImageView payWithCardTypeImage;
        public final TextView payWithCardNumberText;
        public final ProgressBar payWithPromoLoading;
        public final ProgressBar payWithCardLoading;
        public final ViewGroup contentContainer;
        public final ViewGroup promoContentContainer;
        public final ViewGroup boostSpecialContainer;
        public final ImageView boostSpecialImage;
        public final TextView boostSpecialPrice;
        public final TextView boostSpecialText;
        public final ProgressBar boostSpecialProgress;
        public final View boostNoCardView;
        public final View boostSpecialButtonView;
        public final ImageView boostCardTypeImage;
        public final TextView boostCardNumberText;
        public final ViewGroup boostSuccessContainer;
        public DialogViews(final View rootView) {
            priceView = (CustomGroupTextView) rootView.findViewById(R.id.addon_price);
            actionButton = (TextView) rootView.findViewById(R.id.dialog_button);
            final RelativeLayout dialogLayout = (RelativeLayout) rootView.findViewById(R.id.action_dialog_layout);
            rootView.findViewById(R.id.base_dialog_layout_disclaimer_container);
            final TextView tvDisclaimer = (TextView) rootView.findViewById(R.id.disclaimer_text);
            // action status
            statusText = (TextView) rootView.findViewById(R.id.dialog_action_status);
            progressBar = (ProgressBar) rootView.findViewById(R.id.dialog_progress);
            viewContainer = (RelativeLayout) rootView.findViewById(R.id.view_container);
            buttonLayout = (RelativeLayout) rootView.findViewById(R.id.button_layout);
            final TextView viewButton = (TextView) rootView.findViewById(R.id.view_button);
            // top level container
            contentContainer = (ViewGroup) findViewById(R.id.cc_common_dialog_content);
            promoContentContainer = (ViewGroup) findViewById(R.id.cc_common_dialog_promopurchase_content);
            payWithCardView = findViewById(R.id.cc_dialog_promopurchase_paywithcard_view);
            payWithPromoView = findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view);
            promoPriceText = (TextView) findViewById(R.id.cc_dialog_promopurchase_price_textview);
            promoImage = (ImageView) findViewById(R.id.cc_dialog_promopurchase_imageview);
            payWithPromoImage = (ImageView) findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view_imageview);
            payWithPromoText = (TextView) findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view_text);
            payWithPromoSubText = (TextView) findViewById(R.id.cc_dialog_promopurchase_paywithpromo_view_text_sub);
            payWithCardTypeImage = (ImageView) findViewById(R.id.cc_dialog_promopurchase_paywithcard_view_cardtype_imageview);
            payWithCardNumberText = (TextView) findViewById(R.id.cc_dialog_promopurchase_paywithcard_view_cardnumber_text);
            payWithPromoLoading = (ProgressBar) findViewById(R.id.cc_dialog_promopurchase_paywithpromo_loading);
            payWithCardLoading = (ProgressBar) findViewById(R.id.cc_dialog_promopurchase_paywithcard_loading);

            // BOOST SPECIAL
            boostSpecialContainer = (ViewGroup) findViewById(R.id.cc_common_dialog_boost_special_content);
            boostSpecialImage = (ImageView) findViewById(R.id.cc_dialog_boost_special_imageview);
            boostSpecialPrice = (TextView) findViewById(R.id.cc_dialog_boost_special_price);
            boostSpecialText = (TextView) findViewById(R.id.cc_dialog_boost_special_text);
            boostSpecialProgress = (ProgressBar) findViewById(R.id.cc_dialog_boost_special_progressbar);
            boostNoCardView = findViewById(R.id.cc_dialog_boost_special_button_nocard_view);
            final TextView boostNoCardText = (TextView) findViewById(R.id.cc_dialog_boost_special_button_nocard);
            boostSpecialButtonView = findViewById(R.id.cc_dialog_boost_special_button_view);
            boostCardTypeImage = (ImageView) findViewById(R.id.cc_dialog_boost_special_cardtype_imageview);
            boostCardNumberText = (TextView) findViewById(R.id.cc_dialog_boost_special_cardnumber_text);
            final TextView boostButtonText = (TextView) findViewById(R.id.cc_dialog_boost_special_button_text);
            boostSuccessContainer = (ViewGroup) findViewById(R.id.cc_dialog_boost_special_purchase_success_container);

        }

        /**
         * Returns every layout's controls to their idle state: enabled, faded back to full opacity
         * over 500 ms, and spinners hidden. The normal button is made visible again after
         * showSuccess hid it.
         */
        public final void resetButtons() {
            actionButton.setEnabled(true);
            actionButton.animate().setDuration(500).alpha(1);
            actionButton.animate().setDuration(500).alpha(1);
            statusText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setEnabled(true);
            // Promo
            payWithPromoView.setEnabled(true);
            payWithPromoView.animate().setDuration(500).alpha(1.0f);
            payWithPromoLoading.setVisibility(View.GONE);
            payWithCardView.setEnabled(true);
            payWithCardView.animate().setDuration(500).alpha(1.0f);
            payWithCardLoading.setVisibility(View.GONE);
            // Boost Special
            boostSpecialButtonView.setEnabled(true);
            boostSpecialButtonView.animate().setDuration(500).alpha(1.0f);
            boostSpecialProgress.setVisibility(View.GONE);
        }

        /**
         * Disables and fades every payment control to 40 % opacity whichever layout is visible,
         * then shows one spinner. true picks the boost progress in the boost layout or the card
         * spinner otherwise, and false picks the promo spinner. dialogData must be non-null for
         * the true branch.
         */
        public final void showLoading(final boolean shouldCard) {
            actionButton.setEnabled(false);
            actionButton.animate().setDuration(500).alpha(0.4f);
            actionButton.setEnabled(false);
            actionButton.animate().setDuration(500).alpha(0.4f);
            progressBar.setVisibility(View.VISIBLE);

            // Promo
            payWithPromoView.setEnabled(false);
            payWithPromoView.animate().setDuration(500).alpha(0.4f);
            payWithCardView.setEnabled(false);
            payWithCardView.animate().setDuration(500).alpha(0.4f);
            // Boost Special
            boostSpecialButtonView.setEnabled(false);
            boostSpecialButtonView.animate().setDuration(500).alpha(0.4f);
            if (shouldCard) {
                if (dialogData.boostSpecial) {
                    dialogViews.boostSpecialProgress.setVisibility(View.VISIBLE);
                } else {
                    payWithCardLoading.setVisibility(View.VISIBLE);
                }
            } else {
                payWithPromoLoading.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The normal button is replaced by the status text, while the promo and boost controls are
         * re-enabled. A follow-up action built from this Activity is posted 400 ms later.
         */
        public final void showSuccess() {
            actionButton.setEnabled(true);
            actionButton.animate().setDuration(500).alpha(1.0f);
            actionButton.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            handler.postDelayed(new k_2(3, CommonActionDialog.this), 400);

            // Promo
            payWithPromoView.setEnabled(true);
            payWithPromoView.animate().setDuration(500).alpha(1.0f);
            payWithPromoLoading.setVisibility(View.GONE);
            payWithCardView.setEnabled(true);
            payWithCardView.animate().setDuration(500).alpha(1.0f);
            payWithCardLoading.setVisibility(View.GONE);
            // Boost Special
            boostSpecialButtonView.setEnabled(true);
            boostSpecialButtonView.animate().setDuration(500).alpha(1.0f);
            boostSpecialProgress.setVisibility(View.GONE);
        }
    }

    @Deprecated
    public static final class DialogConfig extends DialogContent {
        public static DialogConfig current;
        /**
         * boostSpecial and showPayWithPoints choose the special layouts, and boostSpecial wins
         * when both are set. The remaining flags feed the base dialog getters and the share button
         * layout.
         */
        public boolean
                boostSpecial,
                fullScreen,
                promoPurchase,
                showPayWithPoints,
                hideCloseButton,
                showShareAction;
        /**
         * Resource ids where 0 means unset. The two button values are applied only when greater
         * than 0.
         */
        public int
                closeIconRes,
                textColorRes,
                logoRes,
                buttonBackgroundRes,
                buttonTextColorRes;
        /**
         * priceText must be non-null once onCreate reaches the "maybe later" check. cardNumber
         * must be non-null in the pay-with-points layout.
         */
        public String
                imageUrl,
                logoUrl,
                priceText,
                cardType,
                cardNumber,
                actionText,
                buttonText;
        public boolean subscribed;
        /**
         * Added into viewContainer by onCreate. When secondaryDescription is empty it also hides
         * the description text.
         */
        public View extraView;
        /**
         * primaryListener is the action run by handlePendingAction and handleFallback.
         */
        public PaymentAction
                primaryListener,
                secondaryListener,
                tertiaryListener;

        public DialogConfig() {
            super();
        }

        /**
         * Storing the config in current before starting the Activity is what lets the new dialog's
         * onCreate find it. Launching again replaces it.
         */
        public final void launch(final Context context) {
            // hand this off to the dialog
            current = this;

            final Intent intent = new Intent(context, CommonActionDialog.class);
            // FLAG_ACTIVITY_NEW_TASK is needed when startActivity is called from a Context that is
            // not an Activity. The flag is added in both branches.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                activity.startActivity(intent);
                // Only an Activity caller can override the opening transition. Other contexts get
                // the default animation.
                activity.overridePendingTransition(R.anim.dialog_appear_animation, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
