package com.alsabex.selfcare.v2.main;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class MainRunnable implements Runnable {
    public final int type;

    public MainRunnable(int type) {
        this.type = type;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // type 0 reads LegacyDashboardActivity.REQUEST_CODE. Any other value does nothing, like
        // AlarmManagerSchedulerBroadcastReceiver's own completion callback.
        switch (this.type) {
            case 0:
                int requestCode = LegacyDashboardActivity.REQUEST_CODE;
                return;
            default:
                return;
        }
    }
}
