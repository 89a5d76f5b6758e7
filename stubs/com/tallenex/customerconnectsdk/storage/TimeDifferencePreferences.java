// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The device clock's offset from the server's, and when it was last checked. */
public class TimeDifferencePreferences {
    private final SharedPreferences prefs;

    private TimeDifferencePreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tallenex_time_difference", Context.MODE_PRIVATE);
    }

    public static TimeDifferencePreferences getInstance(Context context) {
        return new TimeDifferencePreferences(context);
    }

    public void setTimeDifference(long difference) { prefs.edit().putLong("time_difference", difference).apply(); }

    public void setLastCheckTime(long time) { prefs.edit().putLong("last_check_time", time).apply(); }
}
