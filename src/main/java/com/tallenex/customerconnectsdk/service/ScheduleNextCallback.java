/*
 * Backend drive test callback whose completion schedules the next run of the given drive test
 * runnable.
 */
package com.tallenex.customerconnectsdk.service;

public class ScheduleNextCallback implements BackendService.SpeedTestCallback {

    public final DriveTestRunnable r;

    public ScheduleNextCallback(DriveTestRunnable r) {
        this.r = r;
    }

    @Override
    public void onComplete() {
        DriveTestRunnable.scheduleNext(r);
    }
}
