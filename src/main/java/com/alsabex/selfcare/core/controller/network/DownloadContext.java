/*
 * Bundles the manager, progress and listener of one download pass, so the failure handler in
 * DownloadRunnable.run can flag, stop and report through all three.
 */
package com.alsabex.selfcare.core.controller.network;

public final class DownloadContext {

    public final DownloadManager2 manager;
    public final DownloadProgress progress;
    public final DownloadManager2.DownloadListener2 listener;

    public DownloadContext(DownloadManager2 downloadManager, DownloadProgress downloadProgress, DownloadManager2.DownloadListener2 downloadListener) {
        this.manager = downloadManager;
        this.progress = downloadProgress;
        this.listener = downloadListener;
    }
}
