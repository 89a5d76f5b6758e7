package concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background executor: one worker thread, so tasks handed to it run in the
 * order they were submitted.
 */
public final class AppExecutors {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }
}
