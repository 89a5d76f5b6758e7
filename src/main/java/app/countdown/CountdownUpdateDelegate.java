/*
 * Exposes a CountdownUpdateManager through CountdownListener by forwarding every query to it
 * unchanged; the same manager also goes to the HandlerComponent parent along with the handler, so
 * both read one countdown and lockdown state.
 */
package app.countdown;

import android.os.Handler;

import component.HandlerComponent;

public final class CountdownUpdateDelegate extends HandlerComponent implements CountdownListener {
    public final CountdownListener delegate;

    public CountdownUpdateDelegate(Handler handler, CountdownUpdateManager countdownUpdateManager) {
        super(countdownUpdateManager, handler);
        this.delegate = countdownUpdateManager;
    }

    @Override
    public final synchronized long getRemainingWaitTime() {
        return this.delegate.getRemainingWaitTime();
    }

    @Override
    public final String getLockdownTitle() {
        return this.delegate.getLockdownTitle();
    }

    @Override
    public final synchronized boolean isWaiting() {
        return this.delegate.isWaiting();
    }

    @Override
    public final boolean isLockdownEnabled() {
        return this.delegate.isLockdownEnabled();
    }

    @Override
    public final String getLockdownDescription() {
        return this.delegate.getLockdownDescription();
    }
}
