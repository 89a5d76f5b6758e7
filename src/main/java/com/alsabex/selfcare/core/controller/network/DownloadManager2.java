/*
 * Runs a repeated-download throughput test on a background thread. startDownload sets the flags
 * and hands a fresh DownloadProgress, the listener and the target file to a DownloadRunnable. That
 * runnable installs a DownloadSession; its timer task reads the progress, and its finish method
 * clears the flags again. isRunning and isCancelled are volatile because the caller, the download
 * thread and the timer thread all read or write them.
 */
package com.alsabex.selfcare.core.controller.network;

import com.alsabex.selfcare.AmApplication;

import java.io.File;
import java.util.Timer;

import app.config.AppConfig;
import org.koin.java.KoinJavaComponent;

public final class DownloadManager2 {

    /**
     * Read once, from the AppConfig that Koin provides, when the class is initialised.
     */
    public static final String downloadHost = ((AppConfig) KoinJavaComponent.inject(AppConfig.class).getValue()).speedTestHost;

    public volatile boolean isRunning;
    public volatile boolean isCancelled;
    public DownloadSession session;

    public final void startDownload(final DownloadListener2 downloadListener) {
        // A second call while a test is running does nothing, and the first listener keeps
        // receiving the events.
        if (isRunning) {
            return;
        }
        isRunning = true;
        isCancelled = false;
        AmApplication amApplication = AmApplication.instance;
        File filesSubpath = new File(
                AmApplication.getContext().getFilesDir(),
                "/Circles"
        );
        if (!filesSubpath.exists()) {
            filesSubpath.mkdirs();
        }
        // Every pass writes to this one file under the app's files directory.
        File fileToDownload = new File(
                filesSubpath,
                "/10" + "MB"
        );
        DownloadProgress downloadProgress = new DownloadProgress();
        DownloadRunnable downloadRunnable = new DownloadRunnable(this, downloadProgress, downloadListener, fileToDownload);
        new Thread(downloadRunnable).start();
    }

    public interface DownloadOwner {
    }

    public interface DownloadListener2 {

        void onStart();

        void onProgress(float progress);

        void onFailed();

        void onSpeedChanged(float speed);
    }

    public final class DownloadSession {

        public final DownloadOwner owner;
        public final DownloadListener2 listener;
        public final DownloadProgressBase progress;
        public int tickCount;
        public Timer timer;
        public float speed;

        public DownloadSession(DownloadProgress progress, DownloadListener2 listener, ResultCallbackAdapter owner) {
            this.listener = listener;
            this.progress = progress;
            this.owner = owner;
            tickCount = 0;
        }

        /**
         * Ends the measurement. It stops the read loop through the cancelled flag, reports the
         * last speed through onProgress, marks the owner's manager cancelled and not running, and
         * stops the timer.
         */
        public final void finish() {
            if (progress != null) {
                progress.cancelled = true;
            }
            if (listener != null) {
                listener.onProgress(speed);
            }
            if (owner != null) {
                ((DownloadManager2) ((ResultCallbackAdapter) owner).delegate).isCancelled = true;
                ((DownloadManager2) ((ResultCallbackAdapter) owner).delegate).isRunning = false;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
