/*
 * Runnable posted by DeviceDetailsFragment that puts a new device adapter on the list and then
 * shows or hides the empty state for the received items.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.util.SelfCareUtils;

import java.util.List;

public final class DeviceDetailsLoadRunnable implements Runnable {
    public final DeviceDetailsFragment fragment;
    public final List items;

    public DeviceDetailsLoadRunnable(DeviceDetailsFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();

        // The adapter needs a live activity, so it is built only when the activity exists and is
        // not finishing; the empty-state toggle below runs either way.
        if (activity != null && !activity.isFinishing()) {
            fragment.adapter = fragment.new DeviceDetailsAdapter(activity, items);
            fragment.callbacks.homeList.setAdapter(fragment.adapter);
        }

        // Null and empty lists both show the empty state.
        boolean empty = SelfCareUtils.isNullOrEmpty(items);
        fragment.callbacks.showEmptyState(empty);
    }
}
