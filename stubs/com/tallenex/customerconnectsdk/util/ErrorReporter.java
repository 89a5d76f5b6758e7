// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Records the errors reported to it; it sends none of them anywhere. */
public class ErrorReporter {
    private static final List<Throwable> reported = new ArrayList<>();

    public static synchronized void report(Throwable error) {
        reported.add(error);
        Log.w("TalleNex", "Reported error", error);
    }
}
