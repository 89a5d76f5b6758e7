// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.util;

import android.content.Context;
import android.util.Log;

public class CCLog {
    private static final String TAG = "TalleNex";

    public static void v(Context context, String message) { Log.v(TAG, message); }

    public static void d(Context context, String message) { Log.d(TAG, message); }

    public static void d(Context context, String message, Throwable error) { Log.d(TAG, message, error); }

    public static void i(Context context, String message) { Log.i(TAG, message); }

    public static void w(Context context, String message) { Log.w(TAG, message); }

    public static void e(Context context, String message) { Log.e(TAG, message); }

    public static void e(Context context, String message, Throwable error) { Log.e(TAG, message, error); }
}
