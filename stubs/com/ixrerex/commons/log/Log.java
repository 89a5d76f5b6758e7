// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.commons.log;

public final class Log {
    private static final String TAG = "Ixrerex";

    private Log() {
    }

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void w(String tag, String message, Throwable error) {
        android.util.Log.w(tag, message, error);
    }

    public static void printStackTrace(Throwable error) {
        android.util.Log.e(TAG, android.util.Log.getStackTraceString(error));
    }
}
