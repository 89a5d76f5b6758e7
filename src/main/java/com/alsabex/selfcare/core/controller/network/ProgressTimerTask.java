/*
 * Timer task that turns the shared byte and time counters into a progress percentage and a speed.
 * It sends the speed to the listener and ends the session once the measuring window is full.
 */
package com.alsabex.selfcare.core.controller.network;

import java.util.TimerTask;

import logging.Logger2;

public final class ProgressTimerTask extends TimerTask {

    public final DownloadManager2.DownloadSession session;

    public ProgressTimerTask(DownloadManager2.DownloadSession downloadSession) {
        session = downloadSession;
    }

    @Override
    public final void run() {
        DownloadManager2.DownloadSession downloadSession = session;
        DownloadProgressBase downloadProgressBase = downloadSession.progress;
        float bytesDownloaded = downloadProgressBase.bytesDownloaded;
        long elapsedMillis = downloadProgressBase.elapsedMillis;
        // Progress is the share of an 8 second measuring window; speed is in megabits per second
        float percentProgress = 100L * elapsedMillis / 8000L;
        float MB = 1048576f;
        // For example, 2,097,152 bytes in 2000 ms gives 2 × 8 / 2 = 8.
        float f = (((bytesDownloaded / MB) * 8f) / (elapsedMillis / 1000f));
        // Before any read, elapsedMillis is 0, which gives NaN or infinity; such a value is
        // reported as 0.
        if (Float.isNaN(f) || Float.isInfinite(f)) {
            f = 0;
        }
        int i = downloadSession.tickCount + 1;
        downloadSession.tickCount = i;
        if (i % 5 == 0) {
            String progress = "update progress : Counter : " + downloadSession.tickCount + "progress : " + percentProgress + " networkSpeed : " + f;
            Logger2.tag("NotifyScheduler").log(progress);
        }
        DownloadProgressBase downloadProgressBase2 = downloadSession.progress;
        int i2 = downloadSession.tickCount;
        downloadProgressBase2.getClass();
        // Speed is held back for the first eight ticks, about 165 ms with the 45 ms delay and the
        // 15 ms period.
        if (i2 > 8) {
            DownloadManager2.DownloadListener2 listener = downloadSession.listener;
            if (listener != null) {
                listener.onSpeedChanged(f);
            }
        }
        downloadSession.speed = f;
        if (percentProgress >= 100.0F)
            downloadSession.finish();
    }
}
