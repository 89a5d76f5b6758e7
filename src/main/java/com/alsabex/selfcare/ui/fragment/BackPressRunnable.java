/*
 * Runnable that calls onBackPressed on the activity hosting a ProfileEditFragment.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

public final class BackPressRunnable implements Runnable {
    public final /* synthetic */ ProfileEditFragment fragment;

    public BackPressRunnable(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int NO_VALUE = ProfileEditFragment.NO_VALUE;
        FragmentActivity activity = this.fragment.getActivity();

        // getActivity returns null once the fragment is detached, and a finishing activity needs
        // no further back press, so in either case nothing happens.
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
