/*
 * Handles the result of a profile update for ProfileEditFragment. On success it re-enables the
 * email and nickname inputs, dismisses the progress dialog, and finishes the save. It also updates
 * or clears the stored avatar, reloads the profile and tracks the update. Finally it reports
 * RESULT_OK to the fragment's target fragment.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsTracker;
import observers.ResultObserver;
import app.prefs.UserPreferences;
import app.profile.dto.UpdateProfileResponseDto;

import com.alsabex.selfcare.AmApplication;

public final class FragmentResultObserver extends ResultObserver {

  public final ProfileEditFragment fragment;

  public FragmentResultObserver(ProfileEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onError(Throwable e) {
    // The progress dialog is dismissed before the error is thrown on.
    if (fragment.progressDialog != null) {
      fragment.progressDialog.dismiss();
    }
    throw null;
  }

  @Override
  public void onSuccess(Object value) {
    UpdateProfileResponseDto result = (UpdateProfileResponseDto) value;
    // The inputs are re-enabled before the activity check, so this happens even when the activity
    // is gone.
    fragment.views.emailInput.setEnabled(true);
    fragment.views.nickNameInput.setEnabled(true);

    Activity context = fragment.getActivity();
    if (context != null && !context.isFinishing()) {

      if (fragment.progressDialog != null) {
        fragment.progressDialog.dismiss();
        // Clearing the reference keeps a later error or success from dismissing the same dialog
        // twice.
        fragment.progressDialog = null;
      }

      if (result.status) {
        ProfileEditFragment.finishSave(fragment);

        // Profile image has been changed?
        if (result.hasUpdatedProfileImage) {
          // A fileId of "1", compared ignoring case, clears both the local avatar path and the
          // external id. Any other value is stored as the new external id.
          if (result.fileId.equalsIgnoreCase("1")) {
            // reset avatar image
            new UserPreferences(fragment.getContext()).setAvatarLocalPath(null);
            new UserPreferences(fragment.getContext()).setAvatarExternalId(null);
          } else {
            // save the new avatar id
            new UserPreferences(fragment.getContext()).setAvatarExternalId(result.fileId);
          }
          // trigger reload of the profile settings
          AmApplication.Companion.getInstance().getAppComponent().repositories().profileRepository().reload();
        }

        AnalyticsTracker.instance.trackProfileUpdated();
        Fragment fragmentTarget = fragment.getTargetFragment();
        if (fragmentTarget != null) {
          // The target fragment receives its own request code with RESULT_OK and no data.
          fragmentTarget.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, null);
        }
      } else {
        throw null;
      }
    }
  }
}
