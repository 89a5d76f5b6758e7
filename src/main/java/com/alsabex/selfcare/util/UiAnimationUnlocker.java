/*
 * Clears the UiAnimationLock flag while holding its monitor and wakes every thread waiting on that
 * monitor. If the flag is already clear, it only logs. ViewUtils.lockUiForAnimation posts this on
 * the main thread after a delay to end a lock it set.
 */
package com.alsabex.selfcare.util;

import logging.Logger;

public final class UiAnimationUnlocker implements Runnable {

    @Override
    public final void run() {
        synchronized (UiAnimationLock.lock) {
            if (UiAnimationLock.initialized) {
                UiAnimationLock.initialized = false;
                UiAnimationLock.lock.notifyAll();
                Logger.tag("OperationLocker")
                      .debug("stopUIAnimation: sLoadersLocked=" + UiAnimationLock.initialized);
            } else {
                Logger.tag("OperationLocker")
                      .debug("startUIAnimation: was not locked sLoadersLocked=" + UiAnimationLock.initialized);
            }
        }
    }
}
