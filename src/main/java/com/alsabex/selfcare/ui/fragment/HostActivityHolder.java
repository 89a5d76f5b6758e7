/*
 * PortInStep implementation that only keeps a PortInFragment and its host activity together in
 * final fields; it declares no methods.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public final class HostActivityHolder implements PortInFragment.PortInStep {
    public final PortInFragment fragment;
    public final Activity activity;

    public HostActivityHolder(PortInFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }
}
