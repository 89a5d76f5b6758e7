/*
 * Shared counters: the download thread adds, the timer reads.
 */
package com.alsabex.selfcare.core.controller.network;

public abstract class DownloadProgressBase {
    public float bytesDownloaded;
    public long elapsedMillis;
    public volatile boolean cancelled;
}
