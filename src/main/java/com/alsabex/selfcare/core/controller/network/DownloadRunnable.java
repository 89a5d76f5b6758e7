/*
 * Performs the measurement on its own thread. run creates the DownloadSession and starts a
 * ProgressTimerTask on a Timer. It then fetches the same URL again and again, adding each chunk's
 * size and read time to the shared DownloadProgress until the manager stops running or is
 * cancelled. The timer task ends the test by calling DownloadSession.finish. Any exception instead
 * stops the timer, flags the manager and the progress, and calls onFailed.
 */
package com.alsabex.selfcare.core.controller.network;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

import app.config.AppConfig;
import logging.Logger2;
import okhttp3.HttpUrl;

public final class DownloadRunnable implements Runnable {

    public final DownloadManager2 manager;
    public final DownloadProgress progress;
    public final DownloadManager2.DownloadListener2 listener;
    public final File file;

    public DownloadRunnable(DownloadManager2 downloadManager, DownloadProgress downloadProgress, DownloadManager2.DownloadListener2 downloadListener, File file) {
        this.manager = downloadManager;
        this.progress = downloadProgress;
        this.listener = downloadListener;
        this.file = file;
    }

    @Override
    public final void run() {
        File file = this.file;
        DownloadManager2 downloadManager = this.manager;
        downloadManager.getClass();
        ResultCallbackAdapter resultCallbackAdapter = new ResultCallbackAdapter(0, downloadManager);
        DownloadProgress downloadProgress = progress;
        DownloadManager2.DownloadListener2 listener = this.listener;
        // The session must exist before the timer starts, because ProgressTimerTask reads its
        // progress and listener, and finish clears the manager flags through its owner.
        downloadManager.session = downloadManager.new DownloadSession(downloadProgress, listener, resultCallbackAdapter);
        if (listener != null) {
            listener.onStart();
        }
        DownloadManager2.DownloadSession downloadSession = downloadManager.session;
        downloadSession.getClass();
        downloadSession.timer = new Timer();
        ProgressTimerTask progressTimerTask = new ProgressTimerTask(downloadSession);
        downloadSession.getClass();
        // The first tick comes after 45 ms, then each next tick 15 ms after the last one ends; the
        // task finishes the test after 8000 ms of accumulated read time, not wall time.
        downloadSession.timer.schedule(progressTimerTask, 45L, 15L);
        // Downloads again and again until the session finishes or a download fails
        while (true) {
            boolean running = downloadManager.isRunning;
            // Same as !running || isCancelled; finish and the failure handler below both set these
            // flags.
            if (!running || (running && downloadManager.isCancelled)) {
                break;
            }
            DownloadContext downloadContext = new DownloadContext(downloadManager, downloadProgress, listener);
            String tag = "NetworkManager";
            Logger2.tag(tag).log("Download started");
            // Every pass fetches the same fixed path over HTTPS from the configured test host, on the server's port.
            String string = new HttpUrl.Builder().scheme("https").host(DownloadManager2.downloadHost).port(AppConfig.timeout).addPathSegments("10MB").build().toString();
            downloadProgress.getClass();
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            FileOutputStream fileOutputStream = null;
            try {
                Logger2.log("Generated URL: " + string);
                httpURLConnection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(new URL(string).openConnection());
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.connect();
                inputStream = httpURLConnection.getInputStream();
                String path = file.getPath();
                // Opened without append, so each pass truncates the file and it never holds more
                // than one response.
                fileOutputStream = new FileOutputStream(path);
                byte[] read = new byte[1024];
                int i = 0;
                // The clock starts only after the stream is open, so connect time and the gaps
                // between passes never count toward elapsedMillis.
                long currentTimeMillis = System.currentTimeMillis();
                while (true) {
                    i = inputStream.read(read);
                    // finish sets progress.cancelled, which ends this pass at the next chunk; the
                    // outer check then ends the test.
                    if (i == -1 || progress.cancelled) {
                        break;
                    }
                    fileOutputStream.write(read, 0, i);
                    long currentTimeMillis2 = System.currentTimeMillis();
                    downloadProgress.bytesDownloaded += i;
                    // Each chunk adds the time since the previous one: with the clock started at
                    // 1000 and chunks ending at 1010 and 1025, elapsedMillis grows by 10, then by
                    // 15.
                    downloadProgress.elapsedMillis = (currentTimeMillis2 - currentTimeMillis) + downloadProgress.elapsedMillis;
                    currentTimeMillis = System.currentTimeMillis();
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
            } catch (Exception e) {
                Logger2.error(e);
                e.getMessage();
                DownloadManager2 downloadManager2 = downloadContext.manager;
                downloadManager2.isCancelled = true;
                downloadManager2.isRunning = false;
                DownloadManager2.DownloadSession downloadSession2 = downloadManager2.session;
                if (downloadSession2 != null) {
                    Timer timer = downloadSession2.timer;
                    if (timer != null) {
                        timer.cancel();
                        downloadSession2.timer = null;
                    }
                }
                DownloadProgress downloadProgress2 = downloadContext.progress;
                downloadProgress2.cancelled = true;
                DownloadManager2.DownloadListener2 listener2 = downloadContext.listener;
                if (listener2 != null) {
                    listener2.onFailed();
                }
            } finally {
                // Also runs on success, when the streams are already closed; closeQuietly swallows
                // any IOException from the second close.
                closeQuietly(fileOutputStream);
                closeQuietly(inputStream);
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
        // Stops the progress task whichever way the loop ended; on the finish and failure paths
        // the timer is already null, so this step is skipped.
        DownloadManager2.DownloadSession downloadSession3 = downloadManager.session;
        Timer timer2 = downloadSession3.timer;
        if (timer2 != null) {
            timer2.cancel();
            downloadSession3.timer = null;
        }
    }

    /**
     * Accepts null and ignores IOException, so cleanup in finally cannot replace the outcome of
     * the pass.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
