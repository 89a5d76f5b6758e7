/*
 * Runs as one installation-save task on ConfigurationManager's single-thread executor. It collects
 * the device's identity, app version, model and, on API 22 and up, each SIM's ICCID and phone
 * number. If all of these equal what InstallationPrefs holds from the last successful save, it
 * reports an empty result without a network call. Otherwise it calls the backend through
 * InstallationSaveCallback. In both cases it blocks on a latch until the outcome is delivered, so
 * tasks never overlap.
 */
package com.tallenex.customerconnectsdk.configuration;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;

import com.tallenex.customerconnectsdk.prefs.InstallationPrefs;
import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.util.AppVersion;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.DeviceInfo;
import com.tallenex.customerconnectsdk.util.DeviceUtil;
import com.tallenex.customerconnectsdk.util.EventBuilder;
import com.tallenex.customerconnectsdk.util.StringUtils;
import com.tallenex.customerconnectsdk.webservice.BackendClient;
import com.tallenex.customerconnectsdk.webservice.ConfigCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class InstallationSaver implements Runnable {
    public final Context context;
    public final ConfigCallback callback;

    public InstallationSaver(ConfigurationManager manager, Context context, ConfigCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Count of one: released either by the unchanged branch below or by
        // InstallationSaveCallback when the backend answers.
        CountDownLatch latch = new CountDownLatch(1);

        CCLog.d(context, "Start save or update installation task.");
        BackendClient backendClient = new BackendClient();
        final String msisdn = StringUtils.normalizePhoneNumber(DeviceUtil.getMsisdn(context));
        final String appVersion = AppVersion.getVersion(context);
        String installationId = SdkPreferences.getInstance(context).getInstallationId();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceId = DeviceInfo.getDeviceId();
        String deviceModel = DeviceInfo.getDeviceModel(context, StringUtils.normalize(DeviceInfo.getModelName(context)));

        // phone number and iccId for each sim card of the phone, merged into 2 lists split by comma
        StringBuilder iccId = new StringBuilder(), phoneNumber = new StringBuilder();
        List<String> iccIds = new ArrayList<>(), phoneNumbers = new ArrayList<>();

        List<SubscriptionInfo> subscriptionInfoList = EventBuilder.getSubscriptionInfos(context);

        // Below API 22 the loop is skipped, so the joined strings stay "" and the lists stay
        // empty.
        if (Build.VERSION.SDK_INT >= 22) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                TelephonyManager tmp = EventBuilder.getTelephonyManager(context, subscriptionInfo, tm);
                // Falls back to the default TelephonyManager when no per-subscription manager is
                // available.
                if (tmp == null) tmp = tm;

                String id = subscriptionInfo.getIccId();
                // A comma is added only once the builder has content, so ICCIDs "A" and "B" join
                // as "A,B".
                if (!iccId.toString().equals("")) iccId.append(",");
                iccId.append(id);
                iccIds.add(id);

                String _phoneNumber = EventBuilder.getPhoneNumber(context, tmp, subscriptionInfo);
                if (!phoneNumber.toString().equals("")) phoneNumber.append(",");
                phoneNumber.append(_phoneNumber);
                phoneNumbers.add(_phoneNumber);
            }
        }

        InstallationPrefs installationPrefs = InstallationPrefs.getInstance(context);
        // check if installation details not changed => do nothing
        if (installationPrefs.getMsisdn().equals(msisdn) &&
                installationPrefs.getInstallationId().equals(installationId) &&
                installationPrefs.getAndroidId().equals(androidId) &&
                installationPrefs.getAppVersion().equals(appVersion) &&
                installationPrefs.getDeviceId().equals(deviceId) &&
                installationPrefs.getPhoneNumbers().equals(phoneNumber.toString()) &&
                installationPrefs.getIccIds().equals(iccId.toString()) &&
                installationPrefs.getDeviceModel().equals(deviceModel)) {
            // Everything matched the last successful save, so no backend call is made.
            CCLog.d(context, "Installation details not changed since last sending.");
            if (callback != null) callback.onResult("", null, null);
            latch.countDown();
        } else {
            // Despite their names, btPairedDevices holds the joined ICCIDs and btConnectedDevices
            // the joined phone numbers. They go to the callback's iccIds and phoneNumbers,
            // matching the strings compared above.
            String btPairedDevices = iccId.toString(), btConnectedDevices = phoneNumber.toString();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Phone slot count is read only on API 23 and up; older devices report one slot.
            int slotCount = Build.VERSION.SDK_INT >= 23 ? telephonyManager.getPhoneCount() : 1;

            CCLog.d(context, "Sending installation details.");
            backendClient.saveInstallation(
                    // call backend and update installation with the information
                    new InstallationSaveCallback(this, installationPrefs, msisdn, installationId, androidId, appVersion, deviceId, btConnectedDevices, btPairedDevices, deviceModel, latch),
                    installationId, appVersion, androidId, msisdn, iccIds, phoneNumbers, deviceModel, deviceId, slotCount, context
            );
        }

        try {
            // Blocks the executor thread until the latch is released, which keeps the next queued
            // save from starting early.
            latch.await();
        } catch (InterruptedException e) {
            CCLog.e(context, "Exception in waiting on countDownLatch", e);
            // On interruption the callback gets an empty result so its waiter is not left blocked.
            if (callback != null) callback.onResult("", null, null);
        }
    }
}
