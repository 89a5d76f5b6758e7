package app.threading;

import android.os.Looper;

public final class ThreadChecks {

    /**
     * True when called on the main (UI) thread.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
