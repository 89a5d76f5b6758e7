/*
 * Static logging helpers that build a "TRuntime."-prefixed tag and write to Android's Log only
 * when that tag is loggable at debug or error level.
 */
package app.log2;

import android.os.Build;
import android.util.Log;

public final class TRuntimeLog {
    public static void logFormat(Object arg, String path, String format) {
        String tag = tag(path);
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    public static void logError(String path, String format, Exception ex) {
        String tag = tag(path);
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, format, ex);
        }
    }

    public static String tag(String suffix) {
        // Before API 26, Log rejects tags longer than 23 characters. For example, suffix
        // "SchedulerConfig" makes 24 characters, cut to "TRuntime.SchedulerConfi".
        if (Build.VERSION.SDK_INT < 26) {
            String tag = "TRuntime.".concat(suffix);
            if (tag.length() > 23) {
                tag = tag.substring(0, 23);
            }
            return tag;
        }

        return "TRuntime.".concat(suffix);
    }

}
