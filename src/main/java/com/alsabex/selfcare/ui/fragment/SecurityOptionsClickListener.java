package com.alsabex.selfcare.ui.fragment;

import android.view.View;

/**
 * Holds no state; one instance can serve any number of views.
 */
public final class SecurityOptionsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Only touches the fragment's companion; the click has no other effect.
        SecurityOptionsFragment.Companion companion = SecurityOptionsFragment.Companion;
    }
}
