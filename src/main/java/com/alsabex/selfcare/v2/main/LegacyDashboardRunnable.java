/*
 * Running it only reads LegacyDashboardActivity.REQUEST_CODE into a local.
 */
package com.alsabex.selfcare.v2.main;

public final class LegacyDashboardRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        int requestCode = LegacyDashboardActivity.REQUEST_CODE;
    }
}
