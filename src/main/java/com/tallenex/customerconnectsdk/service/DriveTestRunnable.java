/*
 * Runs one drive test cycle, posted on the service handler. When the app is active, a run may
 * start a mini speed test whose result goes to the service for sending. It then records the time
 * and asks the backend for a drive test. That request's completion calls scheduleNextTest, which
 * posts this same runnable again or stops the service.
 */
package com.tallenex.customerconnectsdk.service;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.data.AppActivityState;
import com.tallenex.customerconnectsdk.speedtest.SpeedTest;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;
import com.tallenex.customerconnectsdk.util.NetworkUtil;

public class DriveTestRunnable implements Runnable {

    public final CCDriveService service;

    public DriveTestRunnable(CCDriveService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // When the app is not active nothing is sent or scheduled, so the cycle ends until
            // something posts the runnable again.
            if (AppActivityState.getInstance(service).isActive()) {
                if (service.speedTestType == 1) {
                    if (CCDriveService.checkSpeedTestDue(service)) {
                        CCLog.d(service, "DRIVE MODE FIRE MINI SPEED TEST");
                        SpeedTest speedTest = new SpeedTest(service, false);
                        speedTest.setServerAddress(ConfigurationManager.getInstance().getSpeedtestAddress());
                        speedTest.setListener(new SpeedTestDataListener(this));
                        speedTest.start(true);
                    }
                }

                // Stamped before the backend request, so the later delay counts from the request,
                // not from its completion.
                service.lastTestTimeMillis = System.currentTimeMillis();
                CCDriveService.runCallbackTest(service, new ScheduleNextCallback(this));
            }
        } catch (Throwable t) {
            CCLog.e(service.getApplicationContext(), "CCDriveService ERROR", t);
        }
    }

    private void scheduleNextTest() {
        CCDriveService.getHandler(service).removeCallbacks(CCDriveService.getSpeedTestRunnable(service));

        // Losing the network or turning the SDK off ends the drive test by stopping the service.
        if (NetworkUtil.isNetworkAvailable(service) && !CollectionUtils.isSdkTurnedOff(service)) {
            final long now = System.currentTimeMillis();
            final long lastTestTime = now - service.lastTestTimeMillis;
            CCLog.d(service.getApplicationContext(), "Last drive test created before: " + lastTestTime + "ms");

            // do not execute test in less than the drive test interval
            final int minInterval = ConfigurationManager.getInstance().getDriveTestInterval();
            // Keeps runs at least one interval apart: with a 30,000 ms interval and 12,000 ms
            // elapsed, the delay is 18,000 ms; with 45,000 ms elapsed it is 0.
            final long delay = lastTestTime >= minInterval ? 0 : minInterval - lastTestTime;
            CCLog.d(service.getApplicationContext(), "Scheduling next test in: " + delay + "ms");
            CCDriveService.getHandler(service).postDelayed(CCDriveService.getSpeedTestRunnable(service), delay);
        } else {
            // otherwise stop the drive test service
            service.stopSelf();
        }
    }

    public static void scheduleNext(DriveTestRunnable runnable) {
        runnable.scheduleNextTest();
    }
}
