package app.countdown;

/**
 * The state of the update countdown and of the account lockdown that the dashboard reads.
 */
public interface CountdownListener {

    /**
     * Milliseconds left before the next update is allowed; 0 once the wait is over.
     */
    long getRemainingWaitTime();

    String getLockdownTitle();

    boolean isWaiting();

    boolean isLockdownEnabled();

    String getLockdownDescription();
}
