/*
 * Lets the user edit and save their billing address. The profile comes from the
 * "profile_model_key" argument or, when that is absent, from a store fetch; profileListener, which
 * onStart registers and onStop removes, handles the load results. The save menu item runs
 * submitAddress. It checks postcode and street, skips unchanged addresses, and then either saves
 * directly or goes through the biometric or passcode dialog with validateAction. saveAddress sends
 * the address through ProfileRepository, reports success to the target fragment with RESULT_OK and
 * shows errors as dialogs. addressViewHolder is created in onCreateView and used without null
 * checks, so every form method needs the view to exist.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alsabex.api.model.account.AddressModel;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2;
import com.alsabex.selfcare.data.local.application.SecurityDetails;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.repo.network.profile.ProfileRepository;
import com.alsabex.selfcare.ui.dialog.AppDialogs;
import com.alsabex.selfcare.ui.profile.ProfileAddressViewHolder;
import com.alsabex.selfcare.util.ErrorDialogs;

import analytics2.AnalyticsTracker;
import app.selfcare.ScreenListener;
import app.di4.InternalOperationResult;
import app.ui.tasks.UiActionRunnable;
import app.ui.tasks.UiDispatchRunnable;
import tracking.EventLogger;

import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.util.Objects;

import kotlin.Lazy;

import okhttp3.ResponseBody;

import org.koin.java.KoinJavaComponent;

import retrofit2.HttpException;

public class BillingAddressFragment extends BaseFragment implements ProfileAddressViewHolder.AddressListener {
    public static final int REQUEST_CODE = 0;

    /**
     * Holds the profile fetch. onStop clears it, which disposes the fetch but keeps the container
     * usable for later loads; onDestroy disposes it for good.
     */
    public final io.reactivex.disposables.CompositeDisposable loadDisposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Holds save requests. onStop does not touch it, so a save keeps running while the screen is
     * stopped and is only cut off in onDestroy.
     */
    public final io.reactivex.disposables.CompositeDisposable saveDisposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Resolved through Koin on the first getValue, which happens in saveAddress.
     */
    public final Lazy<ProfileRepository> profileRepository = KoinJavaComponent.inject(ProfileRepository.class);

    /**
     * Attached to the error layout as its click action when a profile load fails.
     */
    public final UiDispatchRunnable retryAction = new UiDispatchRunnable(3, this);

    public final ScreenListener.ScreenListenerAdapter profileListener;

    /**
     * Handed to the biometric or passcode dialog when the address-update security toggle is on.
     */
    public final UiActionRunnable validateAction;

    public ProfileAddressViewHolder addressViewHolder;
    /**
     * Non-null once a profile is known. loadProfile returns early in that case, so a passed-in
     * profile never triggers a fetch.
     */
    public UserProfileModel userProfile;

    /**
     * Set in onMenuCreated and null if the menu lacks the logo_text item, which is why every use
     * checks it for null.
     */
    public MenuItem saveMenuItem;

    public BillingAddressFragment() {
        profileListener = new ScreenListener.ScreenListenerAdapter() {
            @Override
            public final void onProfileLoaded(InternalOperationResult result, ProfileDataModel profileDataModel) {
                BillingAddressFragment f = BillingAddressFragment.this;
                Activity a = f.getActivity();
                if (a != null && !a.isFinishing()) {
                    // On failure the form and the spinner are hidden, and the error layout becomes
                    // the tap target for a retry.
                    if (!result.success) {
                        ProfileAddressViewHolder h = f.addressViewHolder;
                        h.inputLayout.setVisibility(8);
                        h.progressLayout.setVisibility(8);
                        h.errorLayout.setVisibility(0);
                        h.errorLayout.setOnClickListener(new DialogButtonClickListener2(6, f.retryAction));
                        return;
                    }

                    ProfileAddressViewHolder h2 = f.addressViewHolder;
                    h2.inputLayout.setVisibility(0);
                    h2.progressLayout.setVisibility(8);
                    h2.errorLayout.setVisibility(8);
                    // userProfileModel may be null. In that case userProfile stays null and the
                    // form is left unbound, so the next loadProfile fetches again.
                    f.userProfile = profileDataModel.userProfileModel;

                    if (f.userProfile != null) {
                        f.addressViewHolder.bindAddress(f.userProfile.getAddress());
                    }

                    // The target fragment is told RESULT_OK after a successful load as well as
                    // after a save.
                    Fragment targetFragment = f.getTargetFragment();
                    if (targetFragment != null) {
                        targetFragment.onActivityResult(f.getTargetRequestCode(), Activity.RESULT_OK, null);
                    }
                }
            }
        };
        validateAction = new UiActionRunnable(4, this);
    }

    @Override
    public final String getFragmentTag() {
        return "n1";
    }

    @Override
    public final String getScreenTitle() {
        // When opened with IS_FROM_SETTINGS true, the title gains a "Settings - " prefix; missing
        // arguments give the plain title.
        return getArguments() != null && getArguments().getBoolean("IS_FROM_SETTINGS") ? "Settings - Update Billing Address" : "Update Billing Address";
    }

    @Override
    public final int getMenuResId() {
        return R.menu.action_registration_menu;
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.screen_edit_address);
    }

    @Override
    public final void onMenuCreated(Menu menu) {
        // The logo_text item is the save action, and onOptionsItemSelected matches the same id.
        MenuItem menuItemFindItem = menu.findItem(R.id.logo_text);
        this.saveMenuItem = menuItemFindItem;
        if (menuItemFindItem != null) {
            menuItemFindItem.setEnabled(true);
        }
    }

    /**
     * Locks the save item and all five inputs, then posts AddressEditLeaveTask after 300 ms. It
     * runs both after a successful save and when the submitted address is unchanged.
     */
    public final void disableActions() {
        MenuItem menuItem = this.saveMenuItem;
        if (menuItem != null) {
            menuItem.setEnabled(false);
        }
        ProfileAddressViewHolder h = this.addressViewHolder;
        h.postcodeInput.setEnabled(false);
        h.blockInput.setEnabled(false);
        h.streetInput.setEnabled(false);
        h.floorInput.setEnabled(false);
        h.unitInput.setEnabled(false);
        this.handler.postDelayed(new androidx.appcompat.app.AddressEditLeaveTask(2, this), 300L);
    }

    public final void loadProfile() {
        if (this.userProfile != null) {
            return;
        }
        ProfileAddressViewHolder viewHolder = this.addressViewHolder;
        viewHolder.inputLayout.setVisibility(8);
        viewHolder.progressLayout.setVisibility(0);
        viewHolder.errorLayout.setVisibility(8);
        // The returned subscription goes into loadDisposables so that onStop and onDestroy can
        // stop it.
        io.reactivex.disposables.Disposable disposable = getStore().dashboard().fetchProfile();
        loadDisposables.add(disposable);
    }

    public final void saveAddress(AddressModel addressModel, Boolean isValidated) {
        io.reactivex.Single subscribeOn = this.profileRepository.getValue().setBillingAddress(addressModel, isValidated).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        ProfileAddressConsumer profileAddressConsumer = new ProfileAddressConsumer(0, this);
        // ProfileAddressConsumer runs when the request is subscribed. IndexedRunnable in doFinally
        // runs once, after success, error or disposal.
        io.reactivex.internal.operators.single.SingleDoOnSubscribe withConsumer = new io.reactivex.internal.operators.single.SingleDoOnSubscribe<>(subscribeOn, profileAddressConsumer);
        IndexedRunnable indexedRunnable = new IndexedRunnable(0, this);
        io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleDoFinally<>(withConsumer, indexedRunnable);
        io.reactivex.observers.DisposableSingleObserver observer = new io.reactivex.observers.DisposableSingleObserver() {
            @Override
            public final void onError(Throwable th2) {
                // Non-HTTP failures, such as a network error, show the generic dialog for code 1.
                boolean isHttpError = th2 instanceof HttpException;
                Fragment billingAddressFragment = BillingAddressFragment.this;
                if (!isHttpError) {
                    ErrorDialogs.createErrorDialogForCode(1, billingAddressFragment.getContext()).show();
                    return;
                }
                // A body like {"error":{"title":"T","message":"M"}} shows a dialog titled T with
                // the text M. A null body, bad JSON or a missing key lands in the catch and shows
                // the generic dialog instead.
                ResponseBody errorBody = ((HttpException) th2).response().errorBody();
                try {
                    org.json.JSONObject errorJson = new org.json.JSONObject(errorBody.string()).getJSONObject("error");
                    ErrorDialogs.createSimpleDialog(billingAddressFragment.getContext(), errorJson.getString("title"), errorJson.getString("message")).show();
                } catch (Exception e) {
                    ErrorDialogs.createErrorDialogForCode(1, billingAddressFragment.getContext()).show();
                }
            }

            @Override
            public final void onSuccess(Object o) {
                // A false result is treated as a failure: the generic dialog appears and the form
                // stays editable.
                if (!((Boolean) o).booleanValue()) {
                    ErrorDialogs.createErrorDialogForCode(1, BillingAddressFragment.this.getContext()).show();
                    return;
                }
                BillingAddressFragment billingAddressFragment = BillingAddressFragment.this;
                int i = BillingAddressFragment.REQUEST_CODE;
                billingAddressFragment.disableActions();
                AnalyticsTracker.instance.getHelper().getClass();
                timber.log.Timber.tag("AnalyticsManagerCommon").d("trackBillingAddressUpdated");
                EventLogger.logEvent("billingAddressUpdated", "Profile", "Billing Address Updated", "", 0);
                Fragment targetFragment = billingAddressFragment.getTargetFragment();
                if (targetFragment != null) {
                    targetFragment.onActivityResult(billingAddressFragment.getTargetRequestCode(), Activity.RESULT_OK, null);
                }
            }
        };
        // The observer is itself the Disposable, so adding it lets onDestroy cancel the save.
        single.subscribe(observer);
        this.saveDisposables.add(observer);
    }

    public final void submitAddress() {
        ProfileAddressViewHolder h = this.addressViewHolder;
        // The street check only runs once the postcode passes, because || stops at the first
        // false.
        if (!h.validateNotEmpty(h.postalLayout, h.postcodeInput) || !h.validateNotEmpty(h.streetLayout, h.streetInput)) {
            ErrorDialogs.createErrorDialog(getContext(), getString(R.string.invalid_address)).show();
            return;
        }
        // When there is no loaded profile or no stored address, a valid form submits nothing.
        if (this.userProfile != null && this.userProfile.getAddress() != null) {
            AddressModel address = this.userProfile.getAddress();
            // The save below builds the address again, so the padded block, floor and unit values
            // serve only this comparison.
            AddressModel addressModelBuildAddress = this.addressViewHolder.buildAddress();
            // Block, floor and unit pass through c_2.padToTwoDigits before comparison. Street, postal code and
            // district are compared as built.
            String v = androidx.compose.foundation.contextmenu.c_2.padToTwoDigits(addressModelBuildAddress.blockTowerNumber);
            String v2 = androidx.compose.foundation.contextmenu.c_2.padToTwoDigits(addressModelBuildAddress.floorNumber);
            String v3 = androidx.compose.foundation.contextmenu.c_2.padToTwoDigits(addressModelBuildAddress.unitNumber);
            // An unchanged address needs no request
            if (Objects.equals(v, address.blockTowerNumber)
                    && Objects.equals(addressModelBuildAddress.streetBuildingName, address.streetBuildingName)
                    && Objects.equals(addressModelBuildAddress.postalCode, address.postalCode)
                    && Objects.equals(addressModelBuildAddress.districtName, address.districtName)
                    && Objects.equals(v3, address.unitNumber)
                    && Objects.equals(v2, address.floorNumber)) {
                disableActions();
                return;
            }
            this.addressViewHolder.root.requestFocus();
            // When the address-update security toggle is on, the save waits on the biometric or
            // passcode dialog and validateAction; otherwise it is sent at once with isValidated
            // FALSE.
            if (new SecurityDetails(AmApplication.Companion.getInstance()).addressUpdateToggle.isChecked()) {
                UiActionRunnable uiActionRunnable = this.validateAction;
                AppDialogs.showBiometricOrPasscodeValidateDialog(uiActionRunnable);
            } else {
                saveAddress(this.addressViewHolder.buildAddress(), Boolean.FALSE);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Without a target, the fragment tagged IntlProfileFragment becomes the target with
        // request code 2000. If no such fragment exists, findFragmentByTag gives null and the
        // RESULT_OK notifications are skipped.
        if (getTargetFragment() == null) {
            timber.log.Timber.w("Quilt mode! Attempting to change target on-the-fly");
            setTargetFragment(getParentFragmentManager().findFragmentByTag("IntlProfileFragment"), 2000);
        }
        this.addressViewHolder = new ProfileAddressViewHolder(layoutInflater.inflate(R.layout.fragment_profile_address_edit, viewGroup, false), this);
        applySoftInputMode();
        // Set after applySoftInputMode, so this mode is the one left on the window.
        getActivity().getWindow().setSoftInputMode(18);
        if (getArguments() != null) {
            // A profile passed in the arguments skips the network fetch; otherwise loadProfile
            // shows the spinner and fetches.
            this.userProfile = (UserProfileModel) this.getArguments().getSerializable("profile_model_key");
        }
        if (this.userProfile == null) {
            loadProfile();
        }
        if (this.userProfile != null) {
            this.addressViewHolder.bindAddress(this.userProfile.getAddress());
        }
        return addressViewHolder.root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        io.reactivex.disposables.CompositeDisposable compositeDisposable = this.saveDisposables;
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            this.saveDisposables.dispose();
        }
        io.reactivex.disposables.CompositeDisposable compositeDisposable2 = this.loadDisposables;
        // After onStop has cleared loadDisposables it is often empty here, and then the size check
        // skips disposing it.
        if (compositeDisposable2 != null && compositeDisposable2.size() > 0 && !this.loadDisposables.isDisposed()) {
            this.loadDisposables.dispose();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.logo_text) {
            return super.onOptionsItemSelected(item);
        }
        submitAddress();
        MenuItem menuItem = this.saveMenuItem;
        // The save item is disabled right after submitting, to block repeated taps while the
        // request starts. f_2 is posted 600 ms later on the root view.
        if (menuItem != null) {
            menuItem.setEnabled(false);
            this.addressViewHolder.root.postDelayed(new androidx.fragment.app.f_2(6, this), 600L);
        }
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered with this fragment's handler while the screen is started. onStop removes the
        // listener and clears pending loads.
        getStore().getSession().getConfig().addListener(this.profileListener, this.handler);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getStore().getSession().getConfig().removeListener(this.profileListener);
        this.loadDisposables.clear();
    }
}
