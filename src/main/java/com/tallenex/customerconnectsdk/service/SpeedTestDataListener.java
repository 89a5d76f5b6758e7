/*
 * Receives a finished mini speed test and logs its download, upload and ping. It then forwards the
 * data to the drive service, which sends it to the backend per active SIM.
 */
package com.tallenex.customerconnectsdk.service;

import com.tallenex.customerconnectsdk.model.SpeedTestData;
import com.tallenex.customerconnectsdk.speedtest.SpeedTest;
import com.tallenex.customerconnectsdk.util.CCLog;

public class SpeedTestDataListener implements SpeedTest.SpeedTestListener {

    public final DriveTestRunnable r;

    public SpeedTestDataListener(DriveTestRunnable r) {
        this.r = r;
    }

    @Override
    public void onSpeedTestFinished(SpeedTestData data) {
        CCLog.d(r.service, "DRIVE MODE FIRE MINI SPEED TEST DOWN:" + data.getDownloadSpeed() + "KB/s UP" + data.getUploadSpeed() + "KB/s PING: " + data.getPing() + "ms");
        CCDriveService.dispatchSpeedTest(r.service, data);
    }
}
