/*
 * Receives the single result of a profile update for an NCLProfileFragment. On success it closes
 * the progress UI, updates the stored avatar ids if the image changed, refreshes the profile and
 * avatar, and reports RESULT_OK to the target fragment. On error it dismisses the dialog and shows
 * a save-failed message when the activity is still alive.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.app.Activity
import app.prefs.UserPreferences
import app.profile.dto.UpdateProfileResponseDto
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ErrorDialogs
import io.reactivex.observers.DisposableSingleObserver
import analytics2.AnalyticsTracker as ProfileTracker

class ProfileUpdateObserver(private val fragment: NCLProfileFragment) : DisposableSingleObserver<UpdateProfileResponseDto>() {

    override fun onSuccess(response: UpdateProfileResponseDto) {
        response.let { updateProfileResponseDto ->
            if (fragment.activity == null || fragment.activity!!.isFinishing) {
                return
            }
            // Both the fragment's helper and the progressDialog field are dismissed, and the field
            // is then cleared.
            fragment.dismissProgressDialog()
            fragment.progressDialog?.apply {
                dismiss()
                fragment.progressDialog = null
            }
            // A false status only closes the progress UI and sends no refresh or result.
            if (updateProfileResponseDto.status) {
                if (updateProfileResponseDto.hasUpdatedProfileImage) {
                    val fileId = updateProfileResponseDto.fileId
                    // A fileId of "1" clears both the avatar's local path and its external id, and
                    // any other value becomes the new external id. In both cases the dashboard is
                    // then fetched again.
                    if ("1".equals(fileId, ignoreCase = true)) {
                        UserPreferences(fragment.requireContext()).avatarLocalPath = null
                        UserPreferences(fragment.requireContext()).avatarExternalId = null
                    } else {
                        UserPreferences(fragment.requireContext()).avatarExternalId = fileId
                    }
                    AmApplication.instance.appComponent.dashboard().fetchDashboard()
                }
                ProfileTracker.instance.trackUpdateProfileDetails()
                fragment.saveMenuItem?.isVisible = false
                fragment.observeProfile()
                fragment.loadAvatarImage(fragment.requireContext())
                // The target gets RESULT_OK with no data, and nothing is sent when there is no
                // target fragment.
                fragment.targetFragment?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_OK, null)
            }
        }
    }

    override fun onError(e: Throwable) {
        // The dialog is dismissed even while the activity is finishing, but the error dialog is
        // shown only on a live activity.
        fragment.progressDialog?.dismiss()
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing) {
            ErrorDialogs.createErrorDialog(activity, activity.getString(R.string.profile_edit_save_failed)).show()
        }
    }
}
