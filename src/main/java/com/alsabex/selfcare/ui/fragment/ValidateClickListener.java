/*
 * Click handler on ProfileEditFragment that marks it cancelled and opens the image source dialog.
 */
package com.alsabex.selfcare.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import app.prefs.UserPreferences;

public final class ValidateClickListener implements View.OnClickListener {
    public final ProfileEditFragment fragment;

    public ValidateClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void onClick(View view) {
        ProfileEditFragment fragment = this.fragment;
        fragment.cancelled = true;
        // Remove is offered only when a local avatar path is stored and no removal has already
        // been chosen.
        boolean canRemove = !TextUtils.isEmpty(new UserPreferences(fragment.getAppContext()).getAvatarLocalPath()) && !fragment.removeRequested;
        fragment.requestImage(canRemove);
    }
}
