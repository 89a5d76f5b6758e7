package app.ui.transparency;

/**
 * A piece of work queued for later and run by ComponentListRunnable.
 */
public interface PendingTask {
    void execute();
}
