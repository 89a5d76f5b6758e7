/*
 * Security options screen listing toggles backed by a SecurityDetails object. One section holds
 * date of birth, passcode and fingerprint; another holds per-action checks for email, address,
 * card, boost and plan. onOptionSelected never flips a toggle itself: it checks preconditions and
 * shows a hint dialog when they fail, or stores the option id in pendingOption and opens the
 * biometric-or-passcode dialog, handing it toggleAction. toggleAction flips the stored option's
 * toggle and refreshes the list; options 4001 and 4002 each flip both the date-of-birth and
 * passcode toggles.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.data.local.application.SecurityDetails;
import com.alsabex.selfcare.ui.dialog.AppDialogs;
import com.alsabex.selfcare.util.ErrorDialogs;
import com.alsabex.selfcare.util.SelfCareUtils;
import app.dashboard.views.HomeViews;
import app.dashboard.views.SectionAdapter;
import app.prefs.CredentialsPreferences;
import app.prefs.UserPreferences;
import settings.SettingsCategory;
import fingerprint.FingerprintManagerWrapper;
import navigation.FragmentNavigator;
import checkable.CheckableContract;
import options.SecurityOptionItem;
import options.SecurityOptionSection;

public class SecurityOptionsFragment2
    extends BaseFragment
    implements CheckableContract.SecurityOptionsListener {

  public static final int NO_OPTION = 0;

  public HomeViews binding;
  public SecurityDetails settings;
  public SecurityOptionsAdapter adapter;
  public FragmentNavigator navigator;
  /**
   * Option id written by onOptionSelected and read by toggleAction; its values are the item ids
   * 4001 to 4008.
   */
  public int pendingOption;
  /**
   * Item references kept so toggleAction can update their checked state; touchIdItem stays null
   * without identity info or fingerprint hardware.
   */
  public SecurityOptionItem dobItem;
  public SecurityOptionItem touchIdItem;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof FragmentNavigator) {
      navigator = (FragmentNavigator) activity;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_base_layout, container, false);
    binding = new HomeViews(rootView, (CircleRequestManager) Glide.with(this));
    binding.refreshLayout.setEnabled(false);
    // settings must exist before the adapter is built, because the section constructors read its
    // toggles.
    settings = new SecurityDetails(getAppContext());
    adapter = new SecurityOptionsAdapter(getActivity(), this);
    adapter.notifyDataSetChanged();
    binding.homeList.setAdapter(adapter);
    return binding.rootView;
  }

  /**
   * Always returns false; any toggle change happens later, in toggleAction.
   */
  @Override
  public final boolean onOptionSelected(int optionId) {
    // 4001 goes straight to the identity check below, 4003 must pass the fingerprint checks first,
    // and every other id asks for validation at once; for example, 4005 stores 4005 and opens the
    // dialog with no hint checks.
    if (optionId != 4001) {
      if (optionId != 4003) {
        this.pendingOption = optionId;
        AppDialogs.showBiometricOrPasscodeValidateDialog(toggleAction);
        return false;
      }
      // Fingerprint cannot be toggled while the passcode toggle is off.
      if (!settings.passcodeToggle.isChecked()) {
        showHintDialog(
            getString(R.string.security_option_touchid_hint_title),
            getString(R.string.security_option_touchid_hint_message));
        return false;
      }
      // When fingerprint is unsupported, turning it on is blocked, but a toggle that is already on
      // can still be switched off.
      if (!SelfCareUtils.isFingerprintSupported() && !settings.touchIdToggle.isChecked()) {
        showHintDialog(
            getString(R.string.security_option_touchid_configure_hint_title),
            getString(R.string.security_option_touchid_configure_hint_message));
        return false;
      }
    }

    // Date of birth and touch ID changes need identity info and an active passcode
    if (!settings.isIdentityInfo() || !settings.passcodeToggle.isChecked()) {
      // Both 4001 and 4003 use the date-of-birth hint title and message here, including a 4003
      // that passed the fingerprint checks above.
      showHintDialog(
          getString(R.string.security_option_dob_hint_title),
          getString(R.string.security_option_dob_hint_message));
      return false;
    }

    this.pendingOption = optionId;
    AppDialogs.showBiometricOrPasscodeValidateDialog(toggleAction);
    return false;
  }

  /**
   * Each case flips one toggle to its opposite with second argument true, and the refresh at the
   * end redraws every row; an unknown pendingOption only refreshes.
   */
  public final Runnable toggleAction =
      new Runnable() {
        @Override
        public final void run() {
          switch (pendingOption) {
            case 4001:
              {
                if (dobItem != null && !settings.dateOfBirthToggle.isChecked()) {
                  dobItem.setChecked(false);
                }

                // The passcode flips before the fingerprint item is recomputed, so isFp sees the
                // new passcode state, and date of birth flips last. For example, passcode on with
                // dob off ends as passcode off, dob on, and the fingerprint item unchecked.
                boolean enabled = settings.passcodeToggle.isChecked();
                settings.passcodeToggle.onCheckedChanged(!enabled, true);
                if (touchIdItem != null) {
                  boolean isFp =
                    SelfCareUtils.isFingerprintEnabled() && settings.passcodeToggle.isChecked();
                  touchIdItem.setChecked(isFp);
                }

                SecurityDetails.SecurityToggle st = settings.dateOfBirthToggle;
                st.onCheckedChanged(!st.isChecked(), true);
                break;
              }
            case 4002:
              {
                // Items here are set from the negated passcode state read before the flip, which
                // equals the passcode state after the flip at the end of this case.
                if (touchIdItem != null) {
                  boolean isFp =
                    SelfCareUtils.isFingerprintEnabled() && !settings.passcodeToggle.isChecked();
                  touchIdItem.setChecked(isFp);
                }
                SecurityOptionItem dob = dobItem;
                if (dob != null) {
                  dob.setChecked(!settings.passcodeToggle.isChecked());
                }
                boolean enabled = settings.dateOfBirthToggle.isChecked();
                settings.dateOfBirthToggle.onCheckedChanged(!enabled, true);

                SecurityDetails.SecurityToggle st = settings.passcodeToggle;
                st.onCheckedChanged(!st.isChecked(), true);
                break;
              }
            case 4003:
              {
                SecurityDetails.SecurityToggle st = settings.touchIdToggle;
                st.onCheckedChanged(!st.isChecked(), true);
                break;
              }
            case 4004:
              {
                SecurityDetails.SecurityToggle st = settings.emailUpdateToggle;
                st.onCheckedChanged(!st.isChecked(), true);
                break;
              }
            case 4005:
              {
                SecurityDetails.SecurityToggle st = settings.addressUpdateToggle;
                st.onCheckedChanged(!st.isChecked(), true);
                break;
              }
            case 4006:
              {
                SecurityDetails.SecurityToggle st = settings.creditCardToggle;
                st.onCheckedChanged(!st.isChecked(), true);
                break;
              }
            case 4007:
              {
                SecurityDetails.SecurityToggle st = settings.planUpdateToggle;
                st.onCheckedChanged(!st.isChecked(), true);
                break;
              }
            case 4008:
              {
                SecurityDetails.SecurityToggle st = settings.boostPurchaseToggle;
                st.onCheckedChanged(!st.isChecked(), true);
                break;
              }
            default:
              break;
          }

          // Refreshes after any case so each row reflects the new toggle states.
          adapter.notifyDataSetChanged();
        }
      };

  /**
   * Skips the dialog when the activity is absent or finishing.
   */
  public final void showHintDialog(String title, String message) {
    Activity act = getActivity();
    if (act != null && !act.isFinishing()) {
      ErrorDialogs.createSimpleDialog(act, title, message).show();
    }
  }

  /**
   * Opens the fragment for itemId through the host when the activity implements FragmentNavigator;
   * otherwise the call is ignored.
   */
  @Override
  public final void onItemChanged(int itemId) {
    FragmentNavigator nav = this.navigator;
    if (nav != null) {
      nav.createFragmentByType(itemId, false);
    }
  }

  @Override
  public final String getFragmentTag() {
    return "com.alsabex.selfcare.ui.fragment.i2";
  }

  @Override
  public final String getScreenTitle() {
    return "Security Options";
  }

  @Override
  public final String getToolbarTitle() {
    return getAppContext().getString(R.string.feature_protect);
  }

  /**
   * Two categories in fixed order: the authentication options first, then the per-action security
   * items.
   */
  public final class SecurityOptionsAdapter extends SectionAdapter {

    public SecurityOptionsAdapter(FragmentActivity activity, CheckableContract.SecurityOptionsListener listener) {
      super(activity);
      addSection(
          new SettingsCategory(
              activity,
              R.string.setting_category_security_options,
              new SecurityOptionsSection(activity, listener)));
      addSection(new SettingsCategory(
          activity, R.string.setting_category_security_items,
          new SecurityItemsSection(activity, listener)));
    }
  }

  public final class SecurityOptionsSection extends SecurityOptionSection {

    public SecurityOptionsSection(FragmentActivity activity, CheckableContract.SecurityOptionsListener listener) {
      super(activity, listener);
      // The date-of-birth item is always added, and its last argument takes the current passcode
      // state.
      dobItem = new SecurityOptionItem(
          4001,
          R.string.setting_security_dob_title,
          R.string.setting_security_dob_subtitle,
          R.string.setting_security_dob_subtitle,
          false,
          settings.dateOfBirthToggle,
          settings.passcodeToggle.isChecked());
      addItem(dobItem, false);

      // Passcode and fingerprint rows appear only with identity info, and the fingerprint row also
      // needs detected hardware.
      if (settings.isIdentityInfo()) {
        addItem(
            new SecurityOptionItem(
                4002,
                R.string.setting_security_passcode_title,
                R.string.setting_security_passcode_subtitle,
                R.string.setting_security_passcode_subtitle,
                false, settings.passcodeToggle),
            false);
        if (hasFingerprintHardware()) {
          boolean isSupported = SelfCareUtils.isFingerprintSupported();
          // A fingerprint toggle left on, on a device that does not support fingerprint, is
          // switched off before the item is built, passing false as the second argument unlike the
          // flips in toggleAction.
          if (settings.touchIdToggle.isChecked() && !isSupported) {
            settings.touchIdToggle.onCheckedChanged(false, false);
          }
          boolean isEnabled = settings.passcodeToggle.isChecked();
          touchIdItem = new SecurityOptionItem(
              4003,
              R.string.setting_security_touch_title,
              R.string.setting_security_touch_subtitle,
              R.string.setting_security_touch_subtitle,
              false, settings.touchIdToggle,
              isEnabled);
          addItem(touchIdItem, false);
        }
      }
    }

    /**
     * Below API 23 (Build.VERSION_CODES.M) the platform FingerprintManager does not exist, so the
     * result stays false there.
     */
    private boolean hasFingerprintHardware() {
      AmApplication application = AmApplication.Companion.getInstance();
      FingerprintManagerWrapper fpMgr = null;
      boolean result = false;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        fpMgr = new FingerprintManagerWrapper(application);
        if (fpMgr != null && fpMgr.isHardwareDetected()) {
          result = true;
        }
      }
      return result;
    }
  }

  public final class SecurityItemsSection extends SecurityOptionSection {

    public SecurityItemsSection(FragmentActivity activity, CheckableContract.SecurityOptionsListener listener) {
      super(activity, listener);
      addItem(
          new SecurityOptionItem(
              4004,
              R.string.setting_security_email_title,
              0,
              0,
              false,
              settings.emailUpdateToggle),
          false);

      addItem(
          new SecurityOptionItem(
              4005,
              R.string.setting_security_address_title,
              0,
              0,
              false,
              settings.addressUpdateToggle),
          false);

      // Chooses the add-card wording when no card is stored, and the plain card title otherwise.
      int cardTitleId =
          !UserPreferences.getInstance().hasCreditCard()
              ? R.string.setting_security_add_credit_card_title
              : R.string.setting_security_credit_card_title;
      addItem(
          new SecurityOptionItem(
              4006,
              cardTitleId,
              0,
              0,
              false,
              settings.creditCardToggle),
          false);

      addItem(
          new SecurityOptionItem(
              4008,
              R.string.setting_security_boost_title,
              0,
              0,
              false,
              settings.boostPurchaseToggle),
          false);

      // The plan update item is left out when isZeroAccount is true; when present it comes last,
      // after boost, despite its lower id 4007.
      if (!CredentialsPreferences.getInstance().isZeroAccount()) {
        addItem(
            new SecurityOptionItem(
                4007,
                R.string.setting_security_plan_update_title,
                0,
                0,
                false,
                settings.planUpdateToggle),
            false);
      }
    }
  }
}
