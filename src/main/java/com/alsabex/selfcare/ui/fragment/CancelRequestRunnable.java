/*
 * Runnable that, while the host activity is present, shows a cancelling progress dialog, starts a
 * ticket request for the stored request id and then refreshes the port-in state.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.util.ErrorDialogs;

import app.prefs.UserPreferences;

import app.bridge.DashboardSync;

public final class CancelRequestRunnable implements Runnable {
    public final PortInFragment fragment;
    public final String requestId;

    public CancelRequestRunnable(PortInFragment fragment, String requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();

        // When the activity is gone nothing runs, so no dialog is attached to a dead window.
        if (!androidx.compose.foundation.e0_2.isActivityGone(activity)) {
            // Stored on the fragment rather than in a local, so the dialog stays reachable after
            // this runnable returns.
            fragment.loadingDialog = ErrorDialogs
                    .createProgressDialog(activity, 0, R.string.progress_cancelling);
            fragment.loadingDialog.show();
            DashboardSync dSync = fragment.getStore()
                    .dashboard();
            io.reactivex.disposables.Disposable disp = dSync.fetchTicket(requestId);
            // Adding the subscription to the fragment's composite means clearing or disposing that
            // composite stops the request.
            fragment.disposables.add(disp);

            fragment.refreshPortInState(true);
        }
    }
}
