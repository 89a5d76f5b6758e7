/*
 * Bundles what a plugin detection callback needs to return results to detectBarcodes: the
 * detector, the shared result list, a flag, and the lock and condition the caller waits on.
 */
package com.huawei.hiai.vision.barcode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import common.BackPressCallback;

public final class DetectCallback extends BackPressCallback {
    public final Lock lock;
    /**
     * detectBarcodes always passes false for this flag.
     */
    public final boolean done;
    public final BarcodeDetector detector;
    public final List results;
    public final Condition condition;

    public DetectCallback(BarcodeDetector detector, ArrayList list, boolean z, ReentrantLock lock, Condition condition) {
        super();
        this.detector = detector;
        this.results = list;
        this.done = z;
        this.lock = lock;
        this.condition = condition;
    }

}
