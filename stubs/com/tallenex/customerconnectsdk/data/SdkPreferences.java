// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The SDK's own settings and state, kept in shared preferences. */
public class SdkPreferences {
    private static SdkPreferences instance;
    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tallenex_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) instance = new SdkPreferences(context);
        return instance;
    }

    public String getMsisdn() { return prefs.getString("msisdn", ""); }

    public void saveMsisdn(String msisdn) { prefs.edit().putString("msisdn", msisdn).apply(); }

    public void setMsisdn(String msisdn) { saveMsisdn(msisdn); }

    public boolean isSdkTurnedOff() { return prefs.getBoolean("sdk_turned_off", false); }

    public void setSdkTurnedOff(boolean turnedOff) { prefs.edit().putBoolean("sdk_turned_off", turnedOff).apply(); }

    public boolean isSdkStarted() { return prefs.getLong("start_time", 0L) > 0L; }

    public void saveStartTime(long time) { prefs.edit().putLong("start_time", time).apply(); }

    /** A random id made on first use and kept for the installation's life. */
    public synchronized String getInstallationId() {
        String id = prefs.getString("installation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installation_id", id).apply();
        }
        return id;
    }

    public void setConfigTimestamp(long time) { prefs.edit().putLong("config_timestamp", time).apply(); }

    public void setLastConfigLoadTime(long time) { prefs.edit().putLong("last_config_load_time", time).apply(); }

    public long getLastConfigPullTime() { return prefs.getLong("last_config_load_time", 0L); }

    public long getLastSpeedTestTime() { return prefs.getLong("last_speed_test_time", 0L); }

    public void setLastSpeedTestTime(long time) { prefs.edit().putLong("last_speed_test_time", time).apply(); }

    public boolean getScreenOn() { return prefs.getBoolean("screen_on", true); }

    public void setScreenOn(boolean screenOn) { prefs.edit().putBoolean("screen_on", screenOn).apply(); }

    public void setLastScreenEvent(String event) { prefs.edit().putString("last_screen_event", event).apply(); }
}
