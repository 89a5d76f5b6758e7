/*
 * Shows a warning screen before the user adds or updates the card on file, and fills it from a
 * profile load. onStart registers profileCallback and fetches the profile. The callback reveals
 * the content, saves plan, card, reward and switch details into user preferences, and tracks the
 * result. The continue button calls the host's retry listener for switch users, asks for biometric
 * or passcode validation when that toggle is on, or otherwise opens the next fragment with this
 * one as its target. onStop removes the callback, asks a MainActivity host to refresh its home
 * fragment, and clears pending requests.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.RetryListener;
import app.dashboard.views.HomeViews;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.selfcare.ScreenListener.ScreenListenerAdapter;
import navigation.FragmentNavigator;
import preferences.PreferenceStore;
import app.prefs.UserPreferences;
import app.di4.InternalOperationResult;
import app.util2.ParseUtils;

import com.bumptech.glide.Glide;
import com.alsabex.api.model.account.CreditCardInfo;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.api.model.circlesswitch.CirclesSwitchModel;
import com.alsabex.fbrc.FirebaseHelper;
import com.alsabex.fbrc.impl.CreditCardRC;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.data.local.application.SecurityDetails;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.ui.dialog.AppDialogs;
import com.alsabex.selfcare.v2.main.MainActivity;
import com.alsabex.selfcare.v2.main.navigation.NavigationController;

import java.util.Date;

public class UpdateCreditCardWarningFragment extends CreditCardWarningFragmentKt implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public CardWarningViewHolder cardViews;
    public HomeViews baseLayout;
    /**
     * Set in onAttach only when the host activity implements RetryListener, and used by onClick
     * for switch users.
     */
    public RetryListener paymentListener;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Read in onCreateView to decide whether the disclaimer text is shown.
     */
    public final CreditCardRC creditCardRemoteConfig = FirebaseHelper.create(CreditCardRC.class);

    /**
     * Set in onAttach only when the host activity implements FragmentNavigator.
     */
    public FragmentNavigator navigator;

    // Opens the payment screen once the security dialog has been passed.
    public final Runnable dialogListener = new Runnable() {
        @Override
        public void run() {
            // Request code 2000 makes the next fragment's result come back through
            // onActivityResult below.
            navigator.createFragment(2003, getArguments(), false)
                    .setTargetFragment(UpdateCreditCardWarningFragment.this, 2000);
        }
    };

    public final class CardWarningViewHolder {
        public final TextView cardNumberLabel;

        public final View root;
        public final View validateButton;
        public final TextView disclaimerText;


        public CardWarningViewHolder(View view) {
            this.root = view;
            this.validateButton = view.findViewById(R.id.validate_button);
            this.cardNumberLabel = (TextView) view.findViewById(R.id.fragment_update_credit_card_warning_card_number_label);
            disclaimerText = (TextView) view.findViewById(R.id.disclaimer_text);

        }
    }

    @Override
    public final String getScreenTitle() {
        // Missing arguments count as not coming from settings, and newInstance is what sets the
        // flag.
        return (getArguments() == null || !getArguments().getBoolean("IS_FROM_SETTINGS")) ? "Update Credit Card Warning" : "Settings - Update Credit Card Warning";
    }

    @Override
    public final String getFragmentTag() {
        // The same tag is passed to trackCardFormLoaded in onViewCreated.
        return "w";
    }

    /**
     * Registered in onStart with the fragment's handler and removed in onStop, and it handles the
     * fetch from fetchCreditCardInfo.
     */
    public final ScreenListenerAdapter profileCallback = new ScreenListenerAdapter() {
        @Override
        public void onProfileLoaded(InternalOperationResult result, ProfileDataModel data) {
            if (result.success) {
                UpdateCreditCardWarningFragment.this.baseLayout.hideOverlays();
                // onCreateView leaves the root hidden at alpha 0, so here it is made visible and
                // faded in over 400 ms.
                UpdateCreditCardWarningFragment.this.cardViews.root.setVisibility(View.VISIBLE);
                UpdateCreditCardWarningFragment.this.cardViews.root.animate().alpha(1.0f).setDuration(400);
                PreferenceStore preferenceStore = UserPreferences.getInstance();
                Date date = data.userProfileModel.getTerminationDate();
                // With no termination date an empty string is stored, so an older date never stays
                // behind.
                preferenceStore.putString("plan_termination_date", date != null ? ParseUtils.formatDate(date, true, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" ) : "", false);
                if (data.userProfileModel.getCreditCardInfo() != null) {
                    UserProfileModel userProfileModel = data.userProfileModel;
                    Context context = UpdateCreditCardWarningFragment.this.getContext();
                    if (context != null) {
                        PreferenceStore contextPreferences = new UserPreferences(context);

                        CreditCardInfo creditCardInfo = userProfileModel.getCreditCardInfo();
                        if (creditCardInfo != null) {
                            String last4Digits = creditCardInfo.last4Digits;
                            String cardType = creditCardInfo.cardType.toString();
                            logging.Logger.d("%s %s", last4Digits, cardType);

                            contextPreferences.putString("credit_card_type", creditCardInfo.cardType.toString(), false);
                            contextPreferences.putString("bank_name", creditCardInfo.bankName, false);
                        }
                        if (userProfileModel.getBoostRewards() != null) {
                            contextPreferences.putBoolean("promo_purchase_allowed", userProfileModel.getBoostRewards().purchaseAllowed);
                            contextPreferences.putString("promo_purchase_image_url", userProfileModel.getBoostRewards().buttonIconUrl, false);
                        }
                        // Replaces the label text set in onCreateView with the verified email read
                        // from preferences now.
                        String email = new UserPreferences(context).getVerifiedEmail();
                        cardViews.cardNumberLabel.setText(email);
                    }
                }
                CirclesSwitchModel model = data.userProfileModel.getCirclesSwitchModel();
                // When the profile has no switch model, the four stored switch values are left
                // unchanged.
                if (model != null) {
                    UserPreferences.getInstance().putBoolean("is_portin_banner_available", model.isPortinBannerAvailable());
                    UserPreferences.getInstance().putBoolean("is_upgrade_banner_available", model.isUpgradeBannerAvailable());
                    UserPreferences.getInstance().putLong(model.getUpgradeBannerAvailableUntilMs(), "upgrade_banner_available_until_ms");
                    UserPreferences.getInstance().putBoolean("is_portin_pending", model.isPortinPending());
                }
                // Success is tracked only after every preference above has been written.
                getCreditCardService().trackProfileResult(true);
                return;
            }
            // On failure the base layout's error view gets a CallbackDispatcher wrapping this
            // callback, and the failure is tracked.
            UpdateCreditCardWarningFragment.this.baseLayout.showError(new CallbackDispatcher(this), false, result);
            getCreditCardService().trackProfileResult(false);
        }
    };

    /**
     * Tracks the request, starts the profile fetch through the application's router, and keeps its
     * disposable for onStop to clear. The answer reaches profileCallback.
     */
    public final void fetchCreditCardInfo() {
        getCreditCardService().trackProfileDataRequested();
        Disposable cardSubscription = AmApplication.Companion.getInstance().getAppComponent().getRouter().getServices().fetchProfile();
        this.disposables.add(cardSubscription);
        this.baseLayout.showLoading(false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 2000 with result code -1 is passed on to this fragment's own target, with
        // the same -1 and no data. Every other result goes to the default handling.
        if (requestCode != 2000 || resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), -1, null);
        }
    }

    /**
     * A given bundle is reused and gains the IS_FROM_SETTINGS flag, and a null one is replaced by
     * a new bundle.
     */
    public static UpdateCreditCardWarningFragment newInstance(Bundle args, boolean fromSettings) {
        UpdateCreditCardWarningFragment fragment = new UpdateCreditCardWarningFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean("IS_FROM_SETTINGS", fromSettings);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentNavigator) {
            this.navigator = (FragmentNavigator) activity;
        }
        if(activity instanceof RetryListener) {
            paymentListener = (RetryListener) activity;
        }
    }
    @Override
    public final void onClick(View v) {
        if (v == this.cardViews.validateButton) {
            getCreditCardService().trackContinueClick();
            // The flag comes from the credit card toggle in the security settings.
            boolean isPaswordSet = new SecurityDetails(AmApplication.Companion.getInstance()).creditCardToggle.isChecked();
            // Switch users are checked first, so they skip validation whatever the toggle says.
            if(UserPreferences.getInstance().isCirclesSwitchUser()) {
                paymentListener.onRetry();
            }
            else if (isPaswordSet) {
                AppDialogs.showBiometricOrPasscodeValidateDialog(dialogListener);
            } else {
                this.navigator.createFragment(2003, getArguments(), false)
                        .setTargetFragment(this, 2000);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, and later placed into the base layout's content container.
        this.cardViews = new CardWarningViewHolder(inflater.inflate(R.layout.fragment_update_credit_card_warning, container, false));
        this.cardViews.validateButton.setOnClickListener(this);
        // Taps on the root also reach onClick, but only the validate button matches a branch
        // there.
        this.cardViews.root.setOnClickListener(this);
        this.cardViews.root.setAlpha(0.0f);
        this.cardViews.root.setVisibility(View.GONE);
        String email = UserPreferences.getInstance().getVerifiedEmail();
        this.cardViews.cardNumberLabel.setText(email);

        if(creditCardRemoteConfig.isCreditCardTestChargeEnabled())
            this.cardViews.disclaimerText.setVisibility(View.VISIBLE);
        else
            this.cardViews.disclaimerText.setVisibility(View.GONE);
        this.baseLayout = new HomeViews(inflater.inflate(R.layout.fragment_base_layout, container, false), (CircleRequestManager) Glide.with(this));
        // The base layout's list and refresh views are hidden, so this screen uses only its
        // overlays and content container.
        this.baseLayout.homeList.setVisibility(View.GONE);
        this.baseLayout.refreshLayout.setVisibility(View.GONE);
        this.baseLayout.contentContainer.addView(this.cardViews.root);
        return this.baseLayout.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.disposables != null && this.disposables.size() > 0 && !this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The listener is added before the fetch starts, so it is in place when the profile result
        // arrives.
        getStore().getSession().getConfig().addListener(this.profileCallback, this.handler);
        fetchCreditCardInfo();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only a MainActivity host refreshes its home fragment when this screen stops.
        if (this.navigator instanceof MainActivity) {
            NavigationController navController = ((MainActivity) this.navigator).getNavigationController();
            if (navController != null) {
                navController.refreshHomeFragment();
            }
        }
        getStore().getSession().getConfig().removeListener(this.profileCallback);
        // Every stop is tracked as a cancel of the card change.
        getCreditCardService().trackCancelChangeCc();
        this.disposables.clear();
    }

    @Override
    public final String getToolbarTitle() {
        // The title depends on whether preferences record a credit card.
        return UserPreferences.getInstance().hasCreditCard() ?
                getString(R.string.screen_update_credit_card) : getString(R.string.screen_add_credit_card);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getCreditCardService().trackCardFormLoaded("w");
    }
}
