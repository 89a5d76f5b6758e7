// Stand-in for the Huawei HiAI vision SDK, which no registry serves: only the members the app calls.
package support;

import android.util.Log;

/** The SDK's log, written to logcat. */
public final class VisionLog {
    private VisionLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
