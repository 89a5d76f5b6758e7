/*
 * Handles the backend reply to an installation save. On success it stores the exact values that
 * were sent in InstallationPrefs, so InstallationSaver can skip an identical resend next time. It
 * then forwards the result to the saver's callback and releases the latch the saver's thread is
 * waiting on.
 */
package com.tallenex.customerconnectsdk.configuration;

import com.tallenex.customerconnectsdk.prefs.InstallationPrefs;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.webservice.ConfigCallback;
import com.tallenex.customerconnectsdk.webservice.BackendResponse;

import java.util.concurrent.CountDownLatch;

public class InstallationSaveCallback implements ConfigCallback<BackendResponse> {
    public final InstallationSaver saver;
    public final InstallationPrefs prefs;
    public final String phoneNumber;
    public final String installationId;
    public final String androidId;
    public final String appVersion;
    public final String deviceId;
    public final String phoneNumbers;
    public final String iccIds;
    public final String deviceModel;
    public final CountDownLatch latch;

    public InstallationSaveCallback(InstallationSaver saver, InstallationPrefs prefs, String phoneNumber, String installationId, String androidId, String appVersion, String deviceId, String phoneNumbers, String iccIds, String deviceModel, CountDownLatch latch) {
        this.saver = saver;
        this.prefs = prefs;
        this.phoneNumber = phoneNumber;
        this.installationId = installationId;
        this.androidId = androidId;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.phoneNumbers = phoneNumbers;
        this.iccIds = iccIds;
        this.deviceModel = deviceModel;
        this.latch = latch;
    }

    @Override
    public void onResult(String msisdn, BackendResponse backendResponse, Exception error) {
        // Preferences change only on success, so after a failure the next run still sees different
        // values and sends again.
        if (backendResponse != null && backendResponse.isSuccess()) {
            // save sent msisdn into shared pref and use it to decide need-to-send or not
            prefs.setMsisdn(phoneNumber);
            prefs.setInstallationId(installationId);
            prefs.setAndroidId(androidId);
            prefs.setAppVersion(appVersion);
            prefs.setDeviceId(deviceId);

            prefs.setPhoneNumbers(phoneNumbers);
            prefs.setIccIds(iccIds);
            prefs.setDeviceModel(deviceModel);

            CCLog.d(saver.context, "Installation details sent to BE and saved in shared pref..");
        }
        // Forwarded on success and failure alike, with the backend's msisdn, response and error
        // unchanged.
        if (saver.callback != null) {
            saver.callback.onResult(msisdn, backendResponse, error);
        }
        // Counted down last, after the caller's callback has run, so the saver's thread and the
        // executor stay blocked until then.
        latch.countDown();
    }
}
