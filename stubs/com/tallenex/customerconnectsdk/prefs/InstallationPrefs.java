// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The installation details last saved to the backend. */
public class InstallationPrefs {
    private final SharedPreferences prefs;

    private InstallationPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tallenex_installation", Context.MODE_PRIVATE);
    }

    public static InstallationPrefs getInstance(Context context) {
        return new InstallationPrefs(context);
    }

    private String get(String key) { return prefs.getString(key, ""); }

    private void set(String key, String value) { prefs.edit().putString(key, value).apply(); }

    public String getMsisdn() { return get("msisdn"); }

    public void setMsisdn(String value) { set("msisdn", value); }

    public String getInstallationId() { return get("installation_id"); }

    public void setInstallationId(String value) { set("installation_id", value); }

    public String getAndroidId() { return get("android_id"); }

    public void setAndroidId(String value) { set("android_id", value); }

    public String getAppVersion() { return get("app_version"); }

    public void setAppVersion(String value) { set("app_version", value); }

    public String getDeviceId() { return get("device_id"); }

    public void setDeviceId(String value) { set("device_id", value); }

    public String getPhoneNumbers() { return get("phone_numbers"); }

    public void setPhoneNumbers(String value) { set("phone_numbers", value); }

    public String getIccIds() { return get("icc_ids"); }

    public void setIccIds(String value) { set("icc_ids", value); }

    public String getDeviceModel() { return get("device_model"); }

    public void setDeviceModel(String value) { set("device_model", value); }
}
