/*
 * Runnable that calls a share method on the SupportHelpFragment when run; the String constructor
 * argument is not stored.
 */
package com.alsabex.selfcare.ui.fragment;

public final class RefreshRunnable implements Runnable {
    public final /* synthetic */ SupportHelpFragment fragment;

    public /* synthetic */ RefreshRunnable(SupportHelpFragment fragment, String str) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int ZERO_CODE = SupportHelpFragment.ZERO_CODE;
        this.fragment.shareToWhatsApp();
    }
}
