/*
 * Keeps the SDK's single Configuration, fills it from the backend configuration response by
 * reflection and persists it to shared preferences. It then applies changes: starting or stopping
 * the SDK and collection, rescheduling the send and speed-test workers, and refreshing rules and
 * installation details. It also decides whether data may be sent now, from the scan mode,
 * connectivity and charging state followed by a backend status probe. Most getters delegate to the
 * lazily created Configuration. The excluded-trigger list is derived from it and must be rebuilt
 * after every load. Installation saves run one at a time on a single-thread executor.
 */
package com.tallenex.customerconnectsdk.configuration;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;

import androidx.work.ExistingPeriodicWorkPolicy;

import com.tallenex.customerconnectsdk.rules.CompletionCallback;
import com.tallenex.customerconnectsdk.rules.RulesUpdater;
import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.model.ConfigEntry;
import com.tallenex.customerconnectsdk.model.EventType;
import com.tallenex.customerconnectsdk.model.ServerInstallationInfo;
import com.tallenex.customerconnectsdk.service.BackendService;
import com.tallenex.customerconnectsdk.service.SendStatusTracker;
import com.tallenex.customerconnectsdk.service.worker.SendDataWorker;
import com.tallenex.customerconnectsdk.service.worker.SpeedTestPeriodicWorker;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.AppVersion;
import com.tallenex.customerconnectsdk.util.CollectionController;
import com.tallenex.customerconnectsdk.util.DeviceInfo;
import com.tallenex.customerconnectsdk.util.DeviceUtil;
import com.tallenex.customerconnectsdk.util.StringUtils;
import com.tallenex.customerconnectsdk.webservice.BackendClient;
import com.tallenex.customerconnectsdk.webservice.ConfigCallback;
import com.tallenex.customerconnectsdk.webservice.BackendResponse;
import com.tallenex.customerconnectsdk.webservice.ConfigResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigurationManager {
    /**
     * Scan modes compared against Configuration.getScanMode() in checkSendConditions; any other
     * value never meets the sending condition.
     */
    public static final String SCAN_MODE_SAVE_BATTERY = "save_battery";
    public static final String SCAN_MODE_SAVE_NETWORK_AND_BATTERY = "save_network_and_battery";
    public static final String SCAN_MODE_SAVE_NETWORK = "save_network";
    public static final String SCAN_MODE_INSTANT = "instant";
    /**
     * Created eagerly when the class loads, so getInstance() always returns this same object.
     */
    private static final ConfigurationManager ourInstance = new ConfigurationManager();
    // this field will contain the configurations
    private Configuration configuration;
    /**
     * Names of EventType values whose triggers are off, rebuilt by initExcludedTriggers from the
     * current configuration.
     */
    private List<String> excludedTriggers;
    /**
     * One worker thread, so queued InstallationSaver tasks run strictly in submission order; each
     * task blocks until its backend call finishes.
     */
    private static final ExecutorService saveOrUpdateExecutor = Executors.newSingleThreadExecutor();

    private ConfigurationManager() {
    }

    public static ConfigurationManager getInstance() {
        return ourInstance;
    }

    /**
     * Private trigger checks used only when building the excluded-trigger list.
     */
    private boolean isCallEndedTriggerOn() {
        return getConfiguration().isCallEndedTriggerOn();
    }

    private boolean isDriveTestTriggerOn() {
        return getConfiguration().isDriveTestTriggerOn();
    }

    private boolean isSpeedTestTriggerOn() {
        return getConfiguration().isSpeedTestTriggerOn();
    }

    /**
     * Copies each key/value entry of a successful response into the Configuration field with the
     * same name, logging entries it cannot apply and fields the response left out. Nothing changes
     * if the response is null, unsuccessful or has no entries.
     */
    private void setConfigurationParametersFromResponse(Context context, ConfigResponse configResponse) {
        // if configuration is set correctly, set the fields of configuration
        if (configResponse != null && configResponse.isSuccess() && configResponse.getEntries() != null) {
            CCLog.i(context, "Set configuration fields in version " + AppVersion.getVersion(context));
            // get list of fields in configuration
            ArrayList<Field> allFields = new ArrayList<>();
            try {
                Field[] fields = Configuration.class.getDeclaredFields();
                for (Field f : fields) {
                    // Static fields and the derived excludedTriggers field are not expected from
                    // the backend, so they are left out of the missing-field check.
                    if (!Modifier.isStatic(f.getModifiers()) && !"excludedTriggers".equals(f.getName()))
                        allFields.add(f);
                }
            } catch (Exception e) {
                CCLog.e(context, "Error: cannot get list of declared field from " + Configuration.class.getName());
            }

            for (ConfigEntry item : configResponse.getEntries()) {
                Field field = null;
                try {
                    // Unknown keys are logged and skipped, so a backend that sends extra keys does
                    // not break loading.
                    field = Configuration.class.getDeclaredField(item.getKey());
                    field.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    CCLog.w(context, "Warning: configuration field " + item.getKey() + " = " + item.getValue() + " not supported in " + Configuration.class.getName());
                    continue;
                }

                try {
                    // Dispatch on the field type. A boolean takes Boolean.parseBoolean of the
                    // value's text, so "true" in any case gives true and anything else false. A
                    // double or int needs a Number value; 5.7 into an int field becomes 5. A
                    // String field takes the raw value. A null value or a mismatched String
                    // assignment throws, and the catch below logs it.
                    if (field.getType().getName().equals(boolean.class.getName())) {
                        field.setBoolean(configuration, Boolean.parseBoolean(item.getValue().toString()));
                    } else if (field.getType().getName().equals(double.class.getName()) && item.getValue() instanceof Number) {
                        field.setDouble(configuration, ((Number) (item.getValue())).doubleValue());
                    } else if (field.getType().getName().equals(int.class.getName()) && item.getValue() instanceof Number) {
                        field.setInt(configuration, ((Number) (item.getValue())).intValue());
                    } else if (field.getType().getName().equals(String.class.getName())) {
                        field.set(configuration, item.getValue());
                    } else {
                        CCLog.w(context, "Warning: configuration field " + field.getName() + " of unsupported type " + field.getType().getName() + " found.");
                    }
                    CCLog.v(context, "Successfully set configuration field " + field.getName() + " = " + item.getValue());

                    // The field is removed even when its type was unsupported, so it is not
                    // reported again as missing from the response.
                    if (!allFields.remove(field))
                        CCLog.w(context, "Warning: configuration field " + field.getName() + " of type " + field.getType().getName() + "not found in " + ConfigurationManager.class.getName());
                } catch (Throwable e) {
                    CCLog.e(context, "Error: cannot set configuration field " + field.getName() + " of type " + field.getType().getName() + " with value " + item.getValue() + " in. Message: " + e.getMessage());
                }
            }
            // Fields still listed here kept their previous or default values.
            if (allFields.size() > 0) {
                for (Field field : allFields) {
                    CCLog.w(context, "Warning: configuration field " + field.getName() + " of type " + field.getType().getName() + " not found in BE response.");
                }
            }

            // Rebuilt only after all fields are set, so the excluded triggers match the new flags.
            // Then the result is persisted and the load time is stamped.
            initExcludedTriggers();
            getConfiguration().loadToSharedPref(context);
            SdkPreferences.getInstance(context).setLastConfigLoadTime(System.currentTimeMillis());
        }
    }

    /**
     * True when the local version differs from the server's. A missing server record counts as an
     * empty version, so any non-null local version such as "2.1" returns true, while a null local
     * version returns false.
     */
    private boolean shouldUpdateServerAppVersion(ServerInstallationInfo serverInstallationInfo, String localAppVersion) {
        String serverAppVersion = "";
        if (serverInstallationInfo != null) {
            serverAppVersion = serverInstallationInfo.getAppVersion();
        }
        return (localAppVersion != null && !localAppVersion.equals(serverAppVersion));
    }

    // updates Msisdn that exists in local but missing from DB if necessary
    private boolean shouldUpdateServerMsisdn(Context context, ServerInstallationInfo serverInstallationInfo, String localMsisdn) {
        String serverMsisdn = null;
        if (serverInstallationInfo != null) {
            serverMsisdn = serverInstallationInfo.getMsisdn();
        }
        // Only digits count: a value such as "n/a" or "-" strips to an empty string and is treated
        // as no number.
        boolean noLocalMsisdn = (localMsisdn == null || "".equals(localMsisdn.replaceAll("[^\\d]", "")));
        boolean noServerMsisdn = (serverMsisdn == null || "".equals(serverMsisdn.replaceAll("[^\\d]", "")));
        boolean hasServerMsisdn = !noServerMsisdn;
        CCLog.d(context, "NO LOCAL MSISDN:" + noLocalMsisdn + " HAS SERVER MSISDN:" + hasServerMsisdn);

        // Side effect: when only the server knows a number, it is copied into local preferences
        // even though the method then returns false.
        if (noLocalMsisdn && hasServerMsisdn && context != null) {
            CCLog.d(context, "SAVE MSISDN:" + serverMsisdn);
            SdkPreferences.getInstance(context).setMsisdn(serverMsisdn);
        }

        CCLog.d(context, "MSISDN in local: " + localMsisdn + " from Server:" + (serverInstallationInfo != null ? serverInstallationInfo.getMsisdn() : "null"));
        // True only when the local number has digits and the server's has none, so the server gets
        // the locally known number.
        return (noServerMsisdn && !noLocalMsisdn);
    }

    /**
     * Get configurations from local model and apply them. This function can turn on/off the SDK, scheduled sending tests job based on new value of scanMode and call backend API to save installation info.
     */
    public void applyConfigurations(final CountDownLatch latch, final Context context, Configuration config) {
        // The caller's latch receives exactly two count-downs from this method: either both at
        // once on the early return below, or one from the rules step and one from the installation
        // save callback.
        CCLog.i(context, "applyConfigurations called");
        boolean newTallenexSdkOn = config.isTallenexSdkOn();
        boolean newCollectionOn = config.isCollectionOn();
        String newScanMode = config.getScanMode();
        int newMaxAgeCollectedTests = config.getMaxAgeCollectedTests();
        int newMaxNumberCollectedTests = config.getMaxNumberCollectedTests();

        CCLog.d(context, "tallenexSdkOn: " + newTallenexSdkOn + " -> " + getInstance().getTallenexSdkOn());
        CCLog.d(context, "collectionOn: " + newCollectionOn + " -> " + getInstance().isCollectionOn());
        CCLog.d(context, "scanMode: " + newScanMode + " -> " + getInstance().getScanMode());

        // Captured before any branch runs, so the collection comparisons use the value held before
        // this call.
        boolean previousCollectionOn = getInstance().isCollectionOn();

        if (newTallenexSdkOn && !getInstance().getTallenexSdkOn()) {
            //off
            CCLog.i(context, "TURNING OFF talleNexSDK");
            CollectionController.stopSdk(context);
            // Counted down twice because this path skips both the rules update and the
            // installation save, which would otherwise each count down once.
            latch.countDown();
            latch.countDown();
            return;
        } else if (!newTallenexSdkOn && getInstance().getTallenexSdkOn()) {
            //on
            CCLog.i(context, "TURNING ON talleNexSDK");
            CollectionController.startCollection(context, 0);
        } else if (!newCollectionOn && previousCollectionOn) {
            //on
            CCLog.i(context, "TURNING ON COLLECTION");
            CollectionController.startCollection(context, 0);
        } else if (newCollectionOn && !previousCollectionOn) {
            //off
            CCLog.i(context, "TURNING OFF COLLECTION");
            CollectionController.stopCollection(context);
        }

        // if scanMode changed (probably set from backend), reschedule the sending task
        if (newScanMode == null || !newScanMode.equals(getInstance().getScanMode()))
            SendDataWorker.schedule(context, ExistingPeriodicWorkPolicy.REPLACE);

        // update scheduled speed test task
        SpeedTestPeriodicWorker.scheduleSpeedTest(context);

        // if configurations for collected data changed, invoke backend to update
        if (newMaxAgeCollectedTests != getInstance().getMaxAgeCollectedTests() || newMaxNumberCollectedTests != getInstance().getMaxNumberCollectedTests()) {
            // The latch is released only when RulesUpdater calls back, so a waiter stays blocked
            // until the rules refresh completes.
            new RulesUpdater().update(context, new CompletionCallback<Void>() {
                @Override
                public void onComplete(Void result) {
                    latch.countDown();
                }
            });
        } else latch.countDown();

        // Runs asynchronously on the installation executor. The callback fires whether the details
        // were sent, were unchanged or could not be submitted.
        getInstance().saveOrUpdateInstallation(context, new ConfigCallback<BackendResponse>() {
            @Override
            public void onResult(String msisdn, BackendResponse backendResponse, Exception error) {
                latch.countDown();
            }
        });

        CCLog.i(context, "applyConfigurations ENDED");
    }

    /**
     * Check conditions for sending data and call listener back with the calculation
     */
    public void canSendData(final Context context, final BackendService.SendConditionListener listener) {
        // A null listener ends the check at once with no probe and no logging.
        if (listener == null) return;

        CCLog.d(context, "CAN SEND DATA INVOKED");

        // check state of network now
        if (checkSendConditions(context)) {
            // call backend to check if there is internet or backend server
            BackendClient client = new BackendClient();
            // The local conditions passed, so reachability is decided by the backend status call;
            // the listener gets its answer later from that callback, not from this method.
            client.checkStatus(new ConfigCallback<BackendResponse>() {
                @Override
                public void onResult(String tag, BackendResponse backendResponse, Exception error) {
                    SendStatusTracker.trackBackendResponse(context, backendResponse);
                    if (backendResponse != null && backendResponse.isSuccess()) {
                        listener.onResult(true);
                        CCLog.d(context, "CAN SEND DATA: backend available");
                    } else {
                        listener.onResult(false);
                        CCLog.w(context, "CAN SEND DATA: backend IS NOT available");
                    }
                }
            }, context);
        } else {
            // Local conditions failed, so the listener is answered synchronously without
            // contacting the backend.
            listener.onResult(false);
        }
    }

    /**
     * Check conditions of power and connectivity before sending data
     *
     * @param context the context to take power and connectivity service
     * @return true if conditions are suitable with current power and connectivity state
     */
    public boolean checkSendConditions(final Context context) {
        // Reads the active network and charging state and checks them against the scan mode. Every
        // call also records the observed state in SendStatusTracker, whatever the outcome.
        boolean sendingConditionMet = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isConnected = false;
        // Stays -1 when there is no active network, so none of the Wi-Fi or mobile checks below
        // match.
        int connectionType = -1;
        NetworkInfo activeNetworkInfo = null;

        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }

        if (activeNetworkInfo != null) {
            isConnected = activeNetworkInfo.isConnectedOrConnecting();
            connectionType = activeNetworkInfo.getType();
        }

        boolean powerOnAc = DeviceInfo.isPowerOnAc(context);
        String scanMode = getScanMode();

        // Non-instant modes: save_network_and_battery needs Wi-Fi plus AC power, save_network
        // needs Wi-Fi, save_battery needs AC power, and every mode needs a connection. For
        // example, save_network on a connected mobile network gives false.
        if (!SCAN_MODE_INSTANT.equals(scanMode)) {
            // check power and connection state
            if (SCAN_MODE_SAVE_NETWORK_AND_BATTERY.equals(scanMode) && (isConnected && powerOnAc && connectionType == ConnectivityManager.TYPE_WIFI)) {
                sendingConditionMet = true;
            } else if (SCAN_MODE_SAVE_NETWORK.equals(scanMode) && (isConnected && connectionType == ConnectivityManager.TYPE_WIFI)) {
                sendingConditionMet = true;
            } else if (SCAN_MODE_SAVE_BATTERY.equals(scanMode) && (isConnected && powerOnAc)) {
                sendingConditionMet = true;
            }
        } else {
            // Instant mode sends on any connected or connecting network, mobile included.
            sendingConditionMet = isConnected;
        }

        // detailed state
        if (powerOnAc) SendStatusTracker.trackPowerOnAc(context);
        // The combined Wi-Fi/mobile-and-AC trackers fire alongside the single-condition ones, so
        // one check can record several states.
        if (connectionType == ConnectivityManager.TYPE_WIFI) SendStatusTracker.trackWifi(context);
        if (connectionType == ConnectivityManager.TYPE_WIFI && powerOnAc)
            SendStatusTracker.trackWifiAndPowerOnAc(context);
        if (connectionType == ConnectivityManager.TYPE_MOBILE) SendStatusTracker.trackMobile(context);
        if (connectionType == ConnectivityManager.TYPE_MOBILE && powerOnAc)
            SendStatusTracker.trackMobileAndPowerOnAc(context);

        // Recorded in display form, e.g. "save_network" becomes "SAVE NETWORK".
        SendStatusTracker.trackScanMode(context, scanMode.replace("_", " ").toUpperCase());

        // Power-save mode and the battery-optimization exemption are logged only and do not affect
        // the result; the exemption check needs API 23 (M) or later.
        CCLog.d(context,
                "SENDING CONDITION MET: " + sendingConditionMet + " scanMode: " + scanMode + " powerOnAc: " + powerOnAc +
                        " activeNetwork: " + (activeNetworkInfo != null) +
                        " isConnected: " + ((activeNetworkInfo != null) ? activeNetworkInfo.isConnectedOrConnecting() : "false") +
                        " connectionType: " + ((connectionType == ConnectivityManager.TYPE_WIFI) ? "WiFi" : (connectionType == ConnectivityManager.TYPE_MOBILE) ? "Mobile" : connectionType)
                        + " POWER SAVE MODE: " + (powerManager != null && powerManager.isPowerSaveMode())
                        + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? " isIgnoringBatteryOptimizations: " + ((powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName()))) : ""));

        return sendingConditionMet;
    }

    public String getApnAddress() {
        return getConfiguration().getApnAddress();
    }

    public int getAppActivityTrackingInterval() {
        return getConfiguration().getAppActivityTrackingInterval();
    }

    /**
     * Lazily creates a default Configuration, so callers never receive null even before any load.
     */
    public Configuration getConfiguration() {
        if (configuration == null) configuration = new Configuration();
        return configuration;
    }

    /**
     * Multiplies by 1024L so the arithmetic is done in long: 50 MB gives 52,428,800 bytes, and
     * 4096 MB gives 4,294,967,296, which would overflow an int.
     */
    public long getDisablingMinimumDiskSpace() {
        // return Byte value, which is converted from MB
        return getConfiguration().getDisablingMinimumDiskSpace() * 1024L * 1024L;
    }

    public int getDriveTestInterval() {
        return getConfiguration().getDriveTestInterval();
    }

    public int getDroppedCall2GRxLevThreshold() {
        return getConfiguration().getDroppedCall2GRxLevThreshold();
    }

    public int getDroppedCall2GRxQualThreshold() {
        return getConfiguration().getDroppedCall2GRxQualThreshold();
    }

    public int getDroppedCall3GEcNoThreshold() {
        return getConfiguration().getDroppedCall3GEcNoThreshold();
    }

    public int getDroppedCall3GRscpThreshold() {
        return getConfiguration().getDroppedCall3GRscpThreshold();
    }

    public int getDroppedCallLteRsrpThreshold() {
        return getConfiguration().getDroppedCallLteRsrpThreshold();
    }

    public int getDroppedCallLteRsrqThreshold() {
        return getConfiguration().getDroppedCallLteRsrqThreshold();
    }

    /**
     * Built on first use and then cached; it reflects later configuration changes only after
     * initExcludedTriggers runs again.
     */
    public List<String> getExcludedTriggers() {
        if (excludedTriggers == null) initExcludedTriggers();
        return excludedTriggers;
    }

    public double getGpsDistanceAccuracy() {
        return getConfiguration().getGpsDistanceAccuracy();
    }

    public int getGpsTimeAccuracy() {
        return getConfiguration().getGpsTimeAccuracy();
    }

    public int getGpsTimeOff() {
        return getConfiguration().getGpsTimeOff();
    }

    public int getGpsTimeOn() {
        return getConfiguration().getGpsTimeOn();
    }

    public int getMaxAgeCollectedTests() {
        return getConfiguration().getMaxAgeCollectedTests();
    }

    public int getMaxNumberCollectedTests() {
        return getConfiguration().getMaxNumberCollectedTests();
    }

    public int getMinBatchTestSentInterval() {
        return getConfiguration().getMinBatchTestSentInterval();
    }

    public double getNetworkDistanceAccuracy() {
        return getConfiguration().getNetworkDistanceAccuracy();
    }

    public int getNetworkTimeAccuracy() {
        return getConfiguration().getNetworkTimeAccuracy();
    }

    public boolean getTallenexSdkOn() {
        return getConfiguration().isTallenexSdkOn();
    }

    public int getOnCallInProgressRefreshInterval() {
        return getConfiguration().getOnCallInProgressRefreshInterval();
    }

    public int getOnTimeRefreshInterval() {
        return getConfiguration().getOnTimeRefreshInterval();
    }

    public String getScanMode() {
        return getConfiguration().getScanMode();
    }

    public double getSignificantDistanceChange() {
        return getConfiguration().getSignificantDistanceChange();
    }

    public int getSpeedTestTimeInterval() {
        return getConfiguration().getSpeedTestTimeInterval();
    }

    public String getSpeedtestAddress() {
        return getConfiguration().getSpeedtestAddress();
    }

    /**
     * Replaces the field with a new list rather than clearing the old one, so a list returned
     * earlier keeps its contents. Each of the fourteen trigger flags that is off adds its
     * EventType name.
     */
    public synchronized List<String> initExcludedTriggers() {
        excludedTriggers = new ArrayList<>();
        if (!isProblemReportTriggerOn())
            excludedTriggers.add(EventType.ON_PROBLEM_REPORT.toString());
        if (!isTimeTriggerOn()) excludedTriggers.add(EventType.ON_TIME.toString());
        if (!isCallAnswerTriggerOn())
            excludedTriggers.add(EventType.ON_CALL_ANSWER.toString());
        if (!isCellChangeTriggerOn())
            excludedTriggers.add(EventType.ON_CELL_CHANGE.toString());
        if (!isSpeedTestTriggerOn()) excludedTriggers.add(EventType.ON_SPEED_TEST.toString());
        if (!isCallEndedTriggerOn()) excludedTriggers.add(EventType.ON_CALL_ENDED.toString());
        if (!isLocationChangeTriggerOn())
            excludedTriggers.add(EventType.ON_LOCATION_CHANGE.toString());
        if (!isCallInProgressTriggerOn())
            excludedTriggers.add(EventType.ON_CALL_IN_PROGRESS.toString());
        if (!isCallDroppedTriggerOn())
            excludedTriggers.add(EventType.ON_CALL_DROPPED.toString());
        if (!isDriveTestTriggerOn()) excludedTriggers.add(EventType.ON_DRIVE_TEST.toString());
        if (!isAppActivityTrackingOn())
            excludedTriggers.add(EventType.ON_APPLICATION_ACTIVE.toString());
        if (!isScreenOnOffTriggerOn())
            excludedTriggers.add(EventType.ON_SCREEN_ON_OFF.toString());
        if (!isOutgoingCallRequestTriggerOn())
            excludedTriggers.add(EventType.ON_OUTGOING_CALL_REQUEST.toString());
        if (!isOutgoingCallConnectTriggerOn())
            excludedTriggers.add(EventType.ON_OUTGOING_CALL_CONNECT.toString());
        return excludedTriggers;
    }

    public boolean isAppActivityTrackingOn() {
        return getConfiguration().isAppActivityTrackingOn();
    }

    public boolean isCallAnswerTriggerOn() {
        return getConfiguration().isCallAnswerTriggerOn();
    }

    public boolean isCallDroppedTriggerOn() {
        return getConfiguration().isCallDroppedTriggerOn();
    }

    public boolean isCallInProgressTriggerOn() {
        return getConfiguration().isCallInProgressTriggerOn();
    }

    public boolean isCellChangeTriggerOn() {
        return getConfiguration().isCellChangeTriggerOn();
    }

    public boolean isCollectionOn() {
        return getConfiguration().isCollectionOn();
    }

    public boolean isHeartbeatOn() {
        return getConfiguration().isHeartbeatOn();
    }

    public boolean isLocationChangeTriggerOn() {
        return getConfiguration().isLocationChangeTriggerOn();
    }

    public boolean isOutgoingCallConnectTriggerOn() {
        return getConfiguration().isOutgoingCallConnectTriggerOn();
    }

    public boolean isOutgoingCallRequestTriggerOn() {
        return getConfiguration().isOutgoingCallRequestTriggerOn();
    }

    public boolean isProblemReportTriggerOn() {
        return getConfiguration().isProblemReportTriggerOn();
    }

    public boolean isScreenOnOffTriggerOn() {
        return getConfiguration().isScreenOnOffTriggerOn();
    }

    public boolean isTimeTriggerOn() {
        return getConfiguration().isTimeTriggerOn();
    }

    /**
     * Load configuration from backend and set to model
     */
    public void loadConfig(final Context context, final ConfigCallback<ConfigResponse> callback) {
        // Gathers OS level, model, installation id, app version and device id to identify this
        // device in the configuration request.
        CCLog.d(context, "load config called");
        BackendClient backendClient = new BackendClient();
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        String deviceModel = DeviceInfo.getDeviceModel(context, StringUtils.normalize(DeviceInfo.getModelName(context)));
        String installationId = SdkPreferences.getInstance(context).getInstallationId();
        String appVersion = AppVersion.getVersion(context);
        String deviceId = DeviceUtil.getUniqueDeviceId(context);
        // The response is applied to the configuration before the caller's callback runs, so the
        // callback already sees updated values; failed or empty responses leave the configuration
        // as it was.
        backendClient.loadConfiguration(new ConfigCallback<ConfigResponse>() {
            @Override
            public void onResult(String s, ConfigResponse configResponse, Exception error) {
                setConfigurationParametersFromResponse(context, configResponse);
                if (callback != null)
                    callback.onResult(s, configResponse, error);
            }
        }, context, osVersion, deviceModel, installationId, appVersion, deviceId);
    }

    /**
     * Synchronized like initExcludedTriggers; the trigger list is rebuilt after loading so it
     * matches the stored flags.
     */
    public synchronized void loadFromPrefIfNotLoaded(Context context) {
        getConfiguration().loadFromPrefIfNotLoaded(context);
        initExcludedTriggers();
    }

    /**
     * Always reloads from preferences, unlike loadFromPrefIfNotLoaded, and then rebuilds the
     * excluded triggers.
     */
    public void loadFromSharedPref(Context context) {
        getConfiguration().loadFromSharedPref(context);
        initExcludedTriggers();
    }

    public void saveTallenexSdkOn(Context context, boolean tallenexSDKOn) {
        getConfiguration().setTallenexSdkOn(context, tallenexSDKOn);
    }

    /**
     * Queues an InstallationSaver, which compares current device details with the last sent ones
     * and calls the backend only when they differ.
     */
    public void saveOrUpdateInstallation(Context context, ConfigCallback<BackendResponse> callback) {
        try {
            saveOrUpdateExecutor.submit(new InstallationSaver(this, context, callback));
            CCLog.d(context, "Submit save or update installation task.");
        } catch (Throwable e) {
            CCLog.e(context, "Cannot save or update installation details", e);
            // If submission fails, the callback still gets an empty result so waiters such as the
            // applyConfigurations latch are released.
            if (callback != null) callback.onResult("", null, null);
        }
    }

    public void setCollectionOn(Context context, boolean collectionOn) {
        getConfiguration().setCollectionOn(context, collectionOn);
    }

    public void setDisablingMinimumDiskSpace(int disablingMinimumDiskSpace) {
        getConfiguration().setDisablingMinimumDiskSpace(disablingMinimumDiskSpace);
    }

    /**
     * @return true if SDK turned on and collection turned on
     */
    public boolean shouldCollect() {
        return getConfiguration().isTallenexSdkOn() && getConfiguration().isCollectionOn();
    }

    /**
     * Both helpers are evaluated before the OR, so the number-copying side effect in
     * shouldUpdateServerMsisdn always happens.
     */
    public boolean shouldUpdateInstallation(Context context, ServerInstallationInfo serverInstallationInfo, String localMsisdn, String localAppVersion) {
        boolean shouldUpdateServerMsisdn = shouldUpdateServerMsisdn(context, serverInstallationInfo, localMsisdn);
        boolean shouldUpdateServerAppVersion = shouldUpdateServerAppVersion(serverInstallationInfo, localAppVersion);
        return shouldUpdateServerAppVersion || shouldUpdateServerMsisdn;
    }
}
