/*
 * Gated logging helpers that write escaped text to the Android log under one shared tag. A static
 * initializer reads a debug system property by using MethodFinder to locate and call
 * SystemProperties.get(key, default), then sets the four switches. Each log method checks its
 * switch before building any text.
 */
package app.util3;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class CvLog {
    public static boolean verboseEnabled = false;

    public static boolean infoEnabled = false;

    public static boolean warnEnabled = false;

    public static boolean errorEnabled = false;

    /**
     * The input must be non-null, because indexOf on null throws.
     */
    public static String sanitize(String input) {
        // % is escaped first so that the % signs added by the later %24, %0D and %0A replacements
        // are not escaped a second time.
        if (input.indexOf('%') >= 0) {
            input = input.replace("%", "%25");
        }
        if (input.indexOf('$') >= 0) {
            input = input.replace("$", "%24");
        }
        if (input.indexOf('\r') >= 0) {
            input = input.replace("\r", "%0D");
        }
        if (input.indexOf('\n') >= 0) {
            input = input.replace("\n", "%0A");
        }

        // Everything from the first match onward is dropped: "bad: org.json.JSONException: x"
        // becomes "bad:  from JSONException!".
        int index = input.indexOf("org.json.JSONException");
        if (index != -1) {
            input = input.substring(0, index) + " from JSONException!";
        }

        return input;
    }

    public static void logInfo(String tag, String message) {
        if (!infoEnabled) return;

        Log.i("CVLog", sanitize(tag + ": " + message));
    }

    public static void logWarn(String tag, String message) {
        if (!warnEnabled) return;

        Log.w("CVLog", sanitize(tag + ": " + message));
    }

    public static void logError(String tag, String message) {
        if (!errorEnabled) return;

        Log.e("CVLog", sanitize(tag + ": " + message));
    }

    public static void logVerbose(String tag, String message) {
        if (!verboseEnabled) return;

        // Processes the message in chunks of 2000 characters
        String method = tag + ": " + message;
        // A 4500-char line logs as [0,2000), [2000,4000) and then the tail [4000,4500). Each chunk
        // is sanitized on its own, so escaping can push a chunk past 2000 chars.
        int len = 2000;
        for (int i = 0; i < method.length(); i += len) {
            if (method.length() <= i + len) {
                Log.v("CVLog", sanitize(method.substring(i)));
            } else {
                Log.v("CVLog", sanitize(method.substring(i, i + len)));
            }
        }
    }

    static {
        Class systemPropertiesClass;
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }

        // Calls SystemProperties.get(key, default) through reflection
        MethodFinder methodFinder = new MethodFinder(systemPropertiesClass);
        Object[] params = new Object[]{"persist.sys.huawei.debug.on", "0"};
        Class<?>[] paramTypes = new Class<?>[params.length];
        for (int i = 0; i < params.length; i++) {
            // Both parameters are Strings here, so the lookup is for get(String, String); a null
            // argument would use Marker so that it matches any parameter type.
            paramTypes[i] = params[i] == null ? MethodFinder.Marker.class : params[i].getClass();
        }
        MethodFinder result;
        try {
            Method method;
            Class<?> targetClass = methodFinder.isClass ? (Class<?>) methodFinder.target : methodFinder.target.getClass();
            try {
                method = targetClass.getMethod("get", paramTypes);
            } catch (NoSuchMethodException e) {
                // Walk up the hierarchy looking for a declared method
                while (true) {
                    try {
                        method = targetClass.getDeclaredMethod("get", paramTypes);
                        break;
                    } catch (NoSuchMethodException e1) {
                        targetClass = targetClass.getSuperclass();
                        if (targetClass == null) {
                            throw new NoSuchMethodException();
                        }
                    }
                }
            }
            // The class object is passed as the receiver, which Method.invoke ignores for a static
            // get; result wraps the returned String.
            result = MethodFinder.invokeMethod(systemPropertiesClass, method, params);
        } catch (NoSuchMethodException e) {
            try {
                // This fallback accepts any get whose parameters can take the arguments once
                // primitives are boxed.
                result = MethodFinder.invokeMethod(systemPropertiesClass, methodFinder.findGetMethod(paramTypes), params);
            } catch (NoSuchMethodException e1) {
                throw new RuntimeException(e1);
            }
        }
        String debugOnFlag = (String) result.target;
        if (TextUtils.isEmpty(debugOnFlag)) {
            debugOnFlag = "0";
        }

        // Only the exact value "1" turns verbose on; an empty or null value has already been read
        // as "0".
        boolean isLogOpen = "1".equals(debugOnFlag);
        {
            verboseEnabled = isLogOpen;
            // Info, warn and error are switched on whatever the property holds; only verbose
            // follows it.
            infoEnabled = true;
            warnEnabled = true;
            errorEnabled = true;
        }
        // This runs after the switches are set, so infoEnabled is true and the line is written.
        logInfo("SystemPropertiesUtil", "debugOnFlag is:" + debugOnFlag);
    }
}
