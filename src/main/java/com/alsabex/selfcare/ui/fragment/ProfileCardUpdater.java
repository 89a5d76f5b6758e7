/*
 * Hands freshly loaded profile data to the profile fragment's card container. It does nothing if
 * the activity is gone or finishing or no container exists yet, and unlike CustomizeCardUpdater it
 * never creates one.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;

import com.alsabex.selfcare.data.model.ProfileDataModel;

public final class ProfileCardUpdater implements Runnable {
    public final ProfileFragment fragment;
    public final ProfileDataModel profileData;

    public ProfileCardUpdater(ProfileFragment profileFragment, ProfileDataModel data) {
        this.fragment = profileFragment;
        this.profileData = data;
    }

    @Override
    public final void run() {
        Activity activity = this.fragment.getActivity();
        if (activity != null && !activity.isFinishing() && this.fragment.cardContainer != null) {
            this.fragment.cardContainer.updateData(this.profileData);
        }
    }
}
