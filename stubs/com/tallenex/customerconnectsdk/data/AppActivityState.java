// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.data;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the app is in use, and when the last on-time event ran. */
public class AppActivityState {
    private static AppActivityState instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AppActivityState(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("tallenex_activity", Context.MODE_PRIVATE);
    }

    public static synchronized AppActivityState getInstance(Context context) {
        if (instance == null) instance = new AppActivityState(context);
        return instance;
    }

    public boolean isActive() {
        return AppStateManager.getInstance(context).isInForeground();
    }

    public long getLastOnTimeEventTime() { return prefs.getLong("last_on_time_event", 0L); }

    public void setLastOnTimeEventTime(long time) { prefs.edit().putLong("last_on_time_event", time).apply(); }
}
