/*
 * Keeps one in-memory set of SDK settings (work and scan modes, trigger switches, intervals,
 * breach limits, dropped-call signal thresholds) and moves it to and from a private
 * SharedPreferences file. Values enter through loadFromPrefIfNotLoaded or loadFromSharedPref,
 * which take each one from disk or from a hard-coded default. They change through the setters and
 * reach disk together through loadToSharedPref. scanMode doubles as the loaded marker: while it is
 * null, loadFromPrefIfNotLoaded reads everything again. copy gives a separate snapshot, and every
 * field pairs with one key constant that must keep the same stored type on read and write.
 */
package com.tallenex.customerconnectsdk.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallenex.customerconnectsdk.util.CCLog;

/**
 * Holds the SDK settings in memory and mirrors them to the private SharedPreferences file named by
 * PREF_NAME. Most setters only change memory. The values reach disk when loadToSharedPref runs,
 * except for collectionOn and tallenexSdkOn, which each setter writes at once. Only
 * loadFromPrefIfNotLoaded is synchronized; the other methods read and write the fields with no
 * locking.
 */
public class Configuration {

  /**
   * Name of the app-private preferences file that getSharedPreferences opens and that holds every
   * key below. Renaming it makes the next load see an empty file, so every field falls back to its
   * hard-coded default.
   */
  private static final String PREF_NAME = "tallenexCCConfig";
  /**
   * Each PREF_ string is the on-disk key for one field. If a key's text changes, the old stored
   * entry is never read again and the field loads its default instead. loadFromSharedPref and
   * loadToSharedPref must use the same constant with the same type for each field.
   */
  private static final String PREF_WORK_MODE = "p_work_mode";
  private static final String PREF_SCAN_MODE = "p_scan_mode";
  private static final String PREF_START_WITH_REBOOT = "p_start_with_reboot";
  private static final String PREF_REFRESH_CONFIG_WITH_PULL = "p_refresh_config_with_pull";
  private static final String PREF_PULL_TIME_INTERVAL = "p_pull_time_interval";
  private static final String PREF_ON_TIME_REFRESH_INTERVAL = "p_on_time_refresh_interval";
  private static final String PREF_ON_CALL_IN_PROGRESS_REFRESH_INTERVAL =
          "p_on_call_in_progress_refresh_interval";
  private static final String PREF_SIGNIFICANT_DISTANCE_CHANGE = "p_significant_distance_change";
  private static final String PREF_SIGNIFICANT_SIGNAL_CHANGE = "p_significant_signal_change";
  private static final String PREF_MIN_BATCH_TEST_SENT_INTERVAL = "p_min_batch_test_sent_interval";
  private static final String PREF_CALL_DROPPED_THRESHOLD = "p_call_dropped_threshold";
  private static final String PREF_GPS_TIME_ON = "p_gps_time_on";
  private static final String PREF_GPS_TIME_OFF = "p_gps_time_off";
  private static final String PREF_GPS_DISTANCE_ACCURACY = "p_gps_distance_accuracy";
  private static final String PREF_GPS_TIME_ACCURACY = "p_gps_time_accuracy";
  private static final String PREF_NETWORK_DISTANCE_ACCURACY = "p_network_distance_accuracy";
  private static final String PREF_NETWORK_TIME_ACCURACY = "p_network_time_accuracy";
  private static final String PREF_SPEED_TEST_ADDRESS = "p_speed_test_address_str";
  private static final String PREF_APN_ADDRESS = "p_apn_address";
  private static final String PREF_APP_ACTIVITY_TRACKING_ON = "p_app_activity_tracking_on";
  private static final String PREF_APP_ACTIVITY_TRACKING_INTERVAL = "p_app_activity_tracking_interval";
  private static final String PREF_PROBLEM_REPORT_TRIGGER_ON = "p_problem_report_trigger_on";
  private static final String PREF_TIME_TRIGGER_ON = "p_time_trigger_on";
  private static final String PREF_CALL_ANSWER_TRIGGER_ON = "p_call_answer_trigger_on";
  private static final String PREF_CELL_CHANGE_TRIGGER_ON = "p_cell_change_trigger_on";
  private static final String PREF_SPEED_TEST_TRIGGER_ON = "p_speed_test_trigger_on";
  private static final String PREF_CALL_ENDED_TRIGGER_ON = "p_call_ended_trigger_on";
  private static final String PREF_LOCATION_CHANGE_TRIGGER_ON = "p_location_change_trigger_on";
  private static final String PREF_CALL_IN_PROGRESS_TRIGGER_ON = "p_call_in_progress_trigger_on";
  private static final String PREF_CALL_DROPPED_TRIGGER_ON = "p_call_dropped_trigger_on";
  private static final String PREF_DRIVE_TEST_TRIGGER_ON = "p_drive_test_trigger_on";
  /**
   * Key text has to match, letter for letter, what earlier writes used; the field name is not
   * derived from it. The same holds for the two application-active keys below, so none of them may
   * be retyped.
   */
  private static final String PREF_SCREEN_ON_OFF_TRIGGER_ON = "p_screne_on_off_trigger_on";
  private static final String PREF_OUTGOING_CALL_CONNECT_TRIGGER_ON = "p_outgoing_call_connect_trigger_on";
  private static final String PREF_OUTGOING_CALL_REQUEST_TRIGGER_ON = "p_outgoing_call_request_trigger_on";
  private static final String PREF_COLLECTION_ON = "p_collection_on";
  private static final String PREF_HEARTBEAT_ON = "p_heartbeat_on";
  private static final String PREF_MAX_NUMBER_COLLECTED_TEST = "p_max_number_collected_test";
  private static final String PREF_MAX_AGE_COLLECTED_TEST = "p_max_age_collected_test";
  private static final String PREF_CELL_CHANGE_BREACH_THRESHOLD = "p_cell_change_breach_threshold";
  private static final String PREF_CELL_CHANGE_BREACH_PERIOD = "p_cell_change_breach_period";
  private static final String PREF_TIME_TRIGGER_BREACH_PERIOD = "p_time_trigger_breach_period";
  private static final String PREF_APPLICATION_ACTIVE_BREACH_THRESHOLD = "p_aplication_active_breach_threshold";
  private static final String PREF_APPLICATION_ACTIVE_BREACH_PERIOD = "p_aplication_active_breach_period";
  private static final String PREF_DRIVE_TEST_INTERVAL = "p_drive_test_interval";
  private static final String PREF_SPEED_TEST_TIME_INTERVAL = "p_speed_test_time_interval";
  private static final String PREF_DROPPED_CALL_LTE_RSRQ_THRESHOLD = "p_dropped_call_lte_rsrq_threshold";
  private static final String PREF_DROPPED_CALL_LTE_RSRP_THRESHOLD = "p_dropped_call_lte_rsrp_threshold";
  private static final String PREF_DROPPED_CALL_3G_RSCP_THRESHOLD = "p_dropped_call_3g_rscp_threshold";
  private static final String PREF_DROPPED_CALL_3G_ECNO_THRESHOLD = "p_dropped_call_3g_ecno_threshold";
  private static final String PREF_DROPPED_CALL_2G_RXQUAL_THRESHOLD = "p_dropped_call_2G_rxqual_threshold";
  private static final String PREF_DROPPED_CALL_2G_RXLEV_THRESHOLD = "p_dropped_call_2G_rxlev_threshold";
  private static final String PREF_DISABLING_MIN_DISK_SPACE = "p_disabling_minimum_disk_space";
  /**
   * This key is read in loadFromSharedPref and written by both loadToSharedPref and
   * setTallenexSdkOn.
   */
  private static final String PREFR_TALLENEX_SDK_ON = "p_tallenex_sdk_on";

  /**
   * Until a load runs, these fields hold Java defaults (null, 0, false). The SDK defaults appear
   * only once loadFromSharedPref assigns them, because no constructor or initializer sets them.
   */
  private String workMode;
  /**
   * scanMode is also the loaded test in loadFromPrefIfNotLoaded: null means no load has happened
   * yet. After a load it holds the stored string, or the default when the key is missing.
   */
  private String scanMode;
  private boolean startWithReboot;
  private boolean refreshConfigWithPull;
  private int pullTimeInterval;
  private int onTimeRefreshInterval;
  private int onCallInProgressRefreshInterval;
  /**
   * Held as double but saved as float, so a value that goes through loadToSharedPref and comes
   * back is rounded to float precision. For example, 0.1 returns as 0.10000000149011612. The same
   * applies to the two distance-accuracy fields below.
   */
  private double significantDistanceChange;
  private double significantSignalChange;
  private int minBatchTestSentInterval;
  private int callDroppedTreshold;
  private int gpsTimeOn;
  private int gpsTimeOff;
  private double gpsDistanceAccuracy;
  private int gpsTimeAccuracy;
  private double networkDistanceAccuracy;
  private int networkTimeAccuracy;
  private String speedtestAddress;
  private String apnAddress;
  private boolean appActivityTrackingOn;
  private int appActivityTrackingInterval;
  private boolean problemReportTriggerOn;
  private boolean timeTriggerOn;
  private boolean callAnswerTriggerOn;
  private boolean cellChangeTriggerOn;
  private boolean speedTestTriggerOn;
  private boolean callEndedTriggerOn;
  private boolean locationChangeTriggerOn;
  private boolean callInProgressTriggerOn;
  private boolean callDroppedTriggerOn;
  private boolean driveTestTriggerOn;
  private boolean screenOnOffTriggerOn;
  private boolean outgoingCallConnectTriggerOn;
  private boolean outgoingCallRequestTriggerOn;
  private boolean collectionOn;
  private boolean heartbeatOn;
  private int maxNumberCollectedTests;
  private int maxAgeCollectedTests;
  private int cellChangeBreachThreshold;
  private int cellChangeBreachPeriod;
  private int timeTriggerBreachPeriod;
  private int applicationActiveBreachThreshold;
  private int applicationActiveBreachPeriod;
  private int driveTestInterval;
  private int speedTestTimeInterval;

  /**
   * Each of these six thresholds has its own key. loadToSharedPref writes them in a different
   * order from this declaration, which has no effect because all the puts go into one editor that
   * is applied once.
   */
  private int droppedCallLteRsrqThreshold;
  private int droppedCallLteRsrpThreshold;
  private int droppedCall3GRscpThreshold;
  private int droppedCall3GEcNoThreshold;
  private int droppedCall2GRxQualThreshold;
  private int droppedCall2GRxLevThreshold;

  private int disablingMinimumDiskSpace;
  /**
   * The only field with an initializer, so a new instance reports the SDK as on before any load.
   * loadFromSharedPref also defaults it to true when the key is missing.
   */
  private boolean tallenexSdkOn = true;

  /**
   * Builds a field-by-field copy. Strings are immutable, so the copy is independent of later
   * setter calls on this instance. Any new field must be added here as well, or the copy silently
   * keeps the Java default (null, 0 or false, or true for tallenexSdkOn).
   */
  public Configuration copy() {
    // new Configuration() starts with tallenexSdkOn true and every other field at its Java
    // default. Each line below overwrites exactly one field, so the order of the assignments has
    // no effect.
    Configuration config = new Configuration();
    config.workMode = workMode;
    config.scanMode = scanMode;
    config.startWithReboot = startWithReboot;
    config.refreshConfigWithPull = refreshConfigWithPull;
    config.pullTimeInterval = pullTimeInterval;
    config.onTimeRefreshInterval = onTimeRefreshInterval;
    config.onCallInProgressRefreshInterval = onCallInProgressRefreshInterval;
    config.significantDistanceChange = significantDistanceChange;
    config.significantSignalChange = significantSignalChange;
    config.minBatchTestSentInterval = minBatchTestSentInterval;
    config.callDroppedTreshold = callDroppedTreshold;
    config.gpsTimeOn = gpsTimeOn ;
    config.gpsTimeOff = gpsTimeOff;
    config.gpsDistanceAccuracy = gpsDistanceAccuracy;
    config.gpsTimeAccuracy = gpsTimeAccuracy;
    config.networkDistanceAccuracy = networkDistanceAccuracy;
    config.networkTimeAccuracy = networkTimeAccuracy;
    config.speedtestAddress = speedtestAddress;
    config.apnAddress = apnAddress;
    config.appActivityTrackingOn = appActivityTrackingOn;
    config.appActivityTrackingInterval = appActivityTrackingInterval;
    config.problemReportTriggerOn = problemReportTriggerOn;
    config.timeTriggerOn = timeTriggerOn;
    config.callAnswerTriggerOn = callAnswerTriggerOn;
    config.cellChangeTriggerOn = cellChangeTriggerOn;
    config.speedTestTriggerOn = speedTestTriggerOn;
    config .callEndedTriggerOn = callEndedTriggerOn;
    config.locationChangeTriggerOn = locationChangeTriggerOn;
    config.callInProgressTriggerOn = callInProgressTriggerOn;
    config.callDroppedTriggerOn = callDroppedTriggerOn;
    config.driveTestTriggerOn = driveTestTriggerOn;
    config.screenOnOffTriggerOn = screenOnOffTriggerOn;
    config.outgoingCallConnectTriggerOn = outgoingCallConnectTriggerOn;
    config.outgoingCallRequestTriggerOn = outgoingCallRequestTriggerOn;
    config.collectionOn = collectionOn;
    config.heartbeatOn = heartbeatOn;
    config.maxNumberCollectedTests = maxNumberCollectedTests;
    config.maxAgeCollectedTests = maxAgeCollectedTests;
    config.cellChangeBreachThreshold = cellChangeBreachThreshold;
    config.cellChangeBreachPeriod = cellChangeBreachPeriod;
    config.timeTriggerBreachPeriod = timeTriggerBreachPeriod;
    config.applicationActiveBreachThreshold = applicationActiveBreachThreshold;
    config.applicationActiveBreachPeriod = applicationActiveBreachPeriod;
    config.driveTestInterval = driveTestInterval;
    config.speedTestTimeInterval = speedTestTimeInterval;
    config.droppedCallLteRsrqThreshold = droppedCallLteRsrqThreshold;
    config.droppedCallLteRsrpThreshold = droppedCallLteRsrpThreshold;
    config.droppedCall3GRscpThreshold = droppedCall3GRscpThreshold;
    config.droppedCall3GEcNoThreshold = droppedCall3GEcNoThreshold;
    config.droppedCall2GRxQualThreshold = droppedCall2GRxQualThreshold;
    config.droppedCall2GRxLevThreshold = droppedCall2GRxLevThreshold;
    config.disablingMinimumDiskSpace = disablingMinimumDiskSpace;
    // Copied explicitly even though the constructor already set true, so a source with the SDK
    // switched off yields a copy that is also off.
    config.tallenexSdkOn = tallenexSdkOn;
    return config;
  }

  /**
   * Every getter returns the current in-memory field and never triggers a load. Before a load they
   * return Java defaults, except isTallenexSdkOn, which returns true.
   */
  public String getApnAddress() {
    return apnAddress;
  }

  public int getAppActivityTrackingInterval() {
    return appActivityTrackingInterval;
  }

  public int getApplicationActiveBreachPeriod() {
    return applicationActiveBreachPeriod;
  }

  public int getApplicationActiveBreachThreshold() {
    return applicationActiveBreachThreshold;
  }

  public int getCallDroppedTreshold() {
    return callDroppedTreshold;
  }

  public int getCellChangeBreachPeriod() {
    return cellChangeBreachPeriod;
  }

  public int getCellChangeBreachThreshold() {
    return cellChangeBreachThreshold;
  }

  public int getDisablingMinimumDiskSpace() {
    return disablingMinimumDiskSpace;
  }

  public int getDriveTestInterval() {
    return driveTestInterval;
  }

  public int getDroppedCall2GRxLevThreshold() {
    return droppedCall2GRxLevThreshold;
  }

  public int getDroppedCall2GRxQualThreshold() {
    return droppedCall2GRxQualThreshold;
  }

  public int getDroppedCall3GEcNoThreshold() {
    return droppedCall3GEcNoThreshold;
  }

  public int getDroppedCall3GRscpThreshold() {
    return droppedCall3GRscpThreshold;
  }

  public int getDroppedCallLteRsrpThreshold() {
    return droppedCallLteRsrpThreshold;
  }

  public int getDroppedCallLteRsrqThreshold() {
    return droppedCallLteRsrqThreshold;
  }

  public double getGpsDistanceAccuracy() {
    return gpsDistanceAccuracy;
  }

  public int getGpsTimeAccuracy() {
    return gpsTimeAccuracy;
  }

  public int getGpsTimeOff() {
    return gpsTimeOff;
  }

  public int getGpsTimeOn() {
    return gpsTimeOn;
  }

  public int getMaxAgeCollectedTests() {
    return maxAgeCollectedTests;
  }

  public int getMaxNumberCollectedTests() {
    return maxNumberCollectedTests;
  }

  public int getMinBatchTestSentInterval() {
    return minBatchTestSentInterval;
  }

  public double getNetworkDistanceAccuracy() {
    return networkDistanceAccuracy;
  }

  public int getNetworkTimeAccuracy() {
    return networkTimeAccuracy;
  }

  public int getOnCallInProgressRefreshInterval() {
    return onCallInProgressRefreshInterval;
  }

  public int getOnTimeRefreshInterval() {
    return onTimeRefreshInterval;
  }

  public int getPullTimeInterval() {
    return pullTimeInterval;
  }

  /**
   * Returns null until a load has run or setScanMode has given it a value. loadFromPrefIfNotLoaded
   * calls this getter to decide whether to load.
   */
  public String getScanMode() {
    return scanMode;
  }

  /**
   * Returns null when context is null. loadFromSharedPref, loadToSharedPref, setCollectionOn and
   * setTallenexSdkOn all dereference the result without a check, so each of them needs a non-null
   * context or throws NullPointerException.
   */
  public SharedPreferences getSharedPreferences(Context context) {
    if(context != null) {
      return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    return null;
  }

  public double getSignificantDistanceChange() {
    return significantDistanceChange;
  }

  public double getSignificantSignalChange() {
    return significantSignalChange;
  }

  public int getSpeedTestTimeInterval() {
    return speedTestTimeInterval;
  }

  public String getSpeedtestAddress() {
    return speedtestAddress;
  }

  public int getTimeTriggerBreachPeriod() {
    return timeTriggerBreachPeriod;
  }

  public String getWorkMode() {
    return workMode;
  }

  public boolean isAppActivityTrackingOn() {
    return appActivityTrackingOn;
  }

  public boolean isCallAnswerTriggerOn() {
    return callAnswerTriggerOn;
  }

  public boolean isCallDroppedTriggerOn() {
    return callDroppedTriggerOn;
  }

  public boolean isCallEndedTriggerOn() {
    return callEndedTriggerOn;
  }

  public boolean isCallInProgressTriggerOn() {
    return callInProgressTriggerOn;
  }

  public boolean isCellChangeTriggerOn() {
    return cellChangeTriggerOn;
  }

  public boolean isCollectionOn() {
    return collectionOn;
  }

  public boolean isDriveTestTriggerOn() {
    return driveTestTriggerOn;
  }

  public boolean isHeartbeatOn() {
    return heartbeatOn;
  }

  public boolean isLocationChangeTriggerOn() {
    return locationChangeTriggerOn;
  }

  /**
   * Returns the field that setTallenexSdkOn updates at once and that loadFromSharedPref reloads
   * from the same key. Unlike the other flags, it is true on a fresh instance.
   */
  public boolean isTallenexSdkOn() {
    return tallenexSdkOn;
  }

  public boolean isOutgoingCallConnectTriggerOn() {
    return outgoingCallConnectTriggerOn;
  }

  public boolean isOutgoingCallRequestTriggerOn() {
    return outgoingCallRequestTriggerOn;
  }

  public boolean isProblemReportTriggerOn() {
    return problemReportTriggerOn;
  }

  public boolean isRefreshConfigWithPull() {
    return refreshConfigWithPull;
  }

  public boolean isScreenOnOffTriggerOn() {
    return screenOnOffTriggerOn;
  }

  public boolean isSpeedTestTriggerOn() {
    return speedTestTriggerOn;
  }

  public boolean isStartWithReboot() {
    return startWithReboot;
  }

  public boolean isTimeTriggerOn() {
    return timeTriggerOn;
  }

  /**
   * Loads only while scanMode is null, so later calls return at once and keep any in-memory
   * changes. The lock is on this instance, so two threads calling this together load only once.
   * Direct calls to loadFromSharedPref and all setters bypass the lock.
   */
  public synchronized void loadFromPrefIfNotLoaded(Context context) {
    if(getScanMode() == null) {
      loadFromSharedPref(context);
    }
  }

  /**
   * Overwrites every field from the preferences file, using a hard-coded default for each missing
   * key. Setter changes not yet saved with loadToSharedPref are therefore lost. Each getter must
   * match the type the key was written with; SharedPreferences throws ClassCastException when a
   * stored value has another type.
   */
  public void loadFromSharedPref(Context context) {
    CCLog.d(context, "LOAD CONFIG FROM SHARED PREF");
    SharedPreferences pref = getSharedPreferences(context);

    workMode = pref.getString(PREF_WORK_MODE, "background");
    scanMode = pref.getString(PREF_SCAN_MODE, "save_network_and_battery");
    startWithReboot = pref.getBoolean(PREF_START_WITH_REBOOT, true);
    refreshConfigWithPull = pref.getBoolean(PREF_REFRESH_CONFIG_WITH_PULL, true);
    // Worked defaults: 24 * 60 * 60 is 86400 and 30 * 60 is 1800. Further down, 20 * 1000 is 20000
    // and 24 * 3600 is 86400.
    pullTimeInterval = pref.getInt(PREF_PULL_TIME_INTERVAL, 24 * 60 * 60);
    onTimeRefreshInterval = pref.getInt(PREF_ON_TIME_REFRESH_INTERVAL, 30 * 60);
    onCallInProgressRefreshInterval = pref.getInt(PREF_ON_CALL_IN_PROGRESS_REFRESH_INTERVAL, 10);
    // getFloat returns a float that widens to the double field. The default 10 on the next line is
    // an int literal widened to 10.0f.
    significantDistanceChange = pref.getFloat(PREF_SIGNIFICANT_DISTANCE_CHANGE, 300.0f);
    significantSignalChange = pref.getFloat(PREF_SIGNIFICANT_SIGNAL_CHANGE, 10);
    minBatchTestSentInterval = pref.getInt(PREF_MIN_BATCH_TEST_SENT_INTERVAL, 60);
    callDroppedTreshold = pref.getInt(PREF_CALL_DROPPED_THRESHOLD, -120);
    gpsTimeOn = pref.getInt(PREF_GPS_TIME_ON, 10);
    gpsTimeOff = pref.getInt(PREF_GPS_TIME_OFF, 24 * 60 * 60);
    gpsDistanceAccuracy = pref.getFloat(PREF_GPS_DISTANCE_ACCURACY, 200.0f);
    gpsTimeAccuracy = pref.getInt(PREF_GPS_TIME_ACCURACY, 20 * 1000);
    networkDistanceAccuracy = pref.getFloat(PREF_NETWORK_DISTANCE_ACCURACY, 500.0f);
    networkTimeAccuracy = pref.getInt(PREF_NETWORK_TIME_ACCURACY, 20 * 1000);
    // The current field is passed as the default, so a missing key leaves the field as it was
    // instead of resetting it. Both address fields work this way, and on a fresh instance they
    // stay null. Every other line resets to a constant.
    speedtestAddress = pref.getString(PREF_SPEED_TEST_ADDRESS, speedtestAddress);
    apnAddress = pref.getString(PREF_APN_ADDRESS, apnAddress);
    appActivityTrackingOn = pref.getBoolean(PREF_APP_ACTIVITY_TRACKING_ON, true);
    appActivityTrackingInterval = pref.getInt(PREF_APP_ACTIVITY_TRACKING_INTERVAL, 60);
    problemReportTriggerOn = pref.getBoolean(PREF_PROBLEM_REPORT_TRIGGER_ON, true);
    timeTriggerOn = pref.getBoolean(PREF_TIME_TRIGGER_ON, true);
    callAnswerTriggerOn = pref.getBoolean(PREF_CALL_ANSWER_TRIGGER_ON, true);
    cellChangeTriggerOn = pref.getBoolean(PREF_CELL_CHANGE_TRIGGER_ON, true);
    speedTestTriggerOn = pref.getBoolean(PREF_SPEED_TEST_TRIGGER_ON, true);
    callEndedTriggerOn = pref.getBoolean(PREF_CALL_ENDED_TRIGGER_ON, true);
    locationChangeTriggerOn = pref.getBoolean(PREF_LOCATION_CHANGE_TRIGGER_ON, true);
    callInProgressTriggerOn = pref.getBoolean(PREF_CALL_IN_PROGRESS_TRIGGER_ON, true);
    callDroppedTriggerOn = pref.getBoolean(PREF_CALL_DROPPED_TRIGGER_ON, true);
    driveTestTriggerOn = pref.getBoolean(PREF_DRIVE_TEST_TRIGGER_ON, true);
    screenOnOffTriggerOn = pref.getBoolean(PREF_SCREEN_ON_OFF_TRIGGER_ON, true);
    outgoingCallConnectTriggerOn = pref.getBoolean(PREF_OUTGOING_CALL_CONNECT_TRIGGER_ON, true);
    outgoingCallRequestTriggerOn = pref.getBoolean(PREF_OUTGOING_CALL_REQUEST_TRIGGER_ON, true);
    // collectionOn loads as false when nothing is stored, while heartbeatOn and all thirteen
    // trigger flags above load as true.
    collectionOn = pref.getBoolean(PREF_COLLECTION_ON, false);
    heartbeatOn = pref.getBoolean(PREF_HEARTBEAT_ON, true);
    maxNumberCollectedTests = pref.getInt(PREF_MAX_NUMBER_COLLECTED_TEST, 5000);
    maxAgeCollectedTests = pref.getInt(PREF_MAX_AGE_COLLECTED_TEST, 30);
    cellChangeBreachThreshold = pref.getInt(PREF_CELL_CHANGE_BREACH_THRESHOLD, 50000);
    cellChangeBreachPeriod = pref.getInt(PREF_CELL_CHANGE_BREACH_PERIOD, 3600);
    timeTriggerBreachPeriod = pref.getInt(PREF_TIME_TRIGGER_BREACH_PERIOD, 24 * 3600);
    applicationActiveBreachThreshold = pref.getInt(PREF_APPLICATION_ACTIVE_BREACH_THRESHOLD, 50000);
    applicationActiveBreachPeriod = pref.getInt(PREF_APPLICATION_ACTIVE_BREACH_PERIOD, 3600);
    driveTestInterval = pref.getInt(PREF_DRIVE_TEST_INTERVAL, 500);
    // -1 is the default here, the only field named as an interval that loads a negative value. The
    // other intervals default to 86400, 1800, 10, 60, 60 and 500.
    speedTestTimeInterval = pref.getInt(PREF_SPEED_TEST_TIME_INTERVAL, -1);
    droppedCallLteRsrqThreshold = pref.getInt(PREF_DROPPED_CALL_LTE_RSRQ_THRESHOLD, -18);
    droppedCallLteRsrpThreshold = pref.getInt(PREF_DROPPED_CALL_LTE_RSRP_THRESHOLD, -131);
    droppedCall3GRscpThreshold = pref.getInt(PREF_DROPPED_CALL_3G_RSCP_THRESHOLD, -107);
    droppedCall3GEcNoThreshold = pref.getInt(PREF_DROPPED_CALL_3G_ECNO_THRESHOLD, -23);
    droppedCall2GRxQualThreshold = pref.getInt(PREF_DROPPED_CALL_2G_RXQUAL_THRESHOLD, 7);
    droppedCall2GRxLevThreshold = pref.getInt(PREF_DROPPED_CALL_2G_RXLEV_THRESHOLD, 6);
    disablingMinimumDiskSpace = pref.getInt(PREF_DISABLING_MIN_DISK_SPACE, 100);
    // setTallenexSdkOn writes this same key, so a value set through that setter survives a reload
    // even if loadToSharedPref is never called.
    tallenexSdkOn = pref.getBoolean(PREFR_TALLENEX_SDK_ON, true);
  }

  /**
   * Writes every field through one editor and one apply(), so the file receives all values
   * together. apply() updates the in-memory SharedPreferences at once, writes the disk file in the
   * background and reports no errors. It also rewrites collectionOn and tallenexSdkOn with their
   * current field values.
   */
  public void loadToSharedPref(Context context) {
    CCLog.d(context, "LOAD CONFIG TO SHARED PREF");
    SharedPreferences.Editor prefEditor = getSharedPreferences(context).edit();
    prefEditor.putString(PREF_WORK_MODE, workMode);
    // Android treats a null string passed to putString as remove(key). A null scanMode or workMode
    // saved here therefore loads back as its default, and a null address loads back as whatever
    // the field then holds.
    prefEditor.putString(PREF_SCAN_MODE, scanMode);
    prefEditor.putBoolean(PREF_START_WITH_REBOOT, startWithReboot);
    prefEditor.putBoolean(PREF_REFRESH_CONFIG_WITH_PULL, refreshConfigWithPull);
    prefEditor.putInt(PREF_PULL_TIME_INTERVAL, pullTimeInterval);
    prefEditor.putInt(PREF_ON_TIME_REFRESH_INTERVAL, onTimeRefreshInterval);
    prefEditor.putInt(PREF_ON_CALL_IN_PROGRESS_REFRESH_INTERVAL, onCallInProgressRefreshInterval);
    // The cast narrows to float, the only fractional type SharedPreferences stores, so any digits
    // beyond float precision are lost on disk.
    prefEditor.putFloat(PREF_SIGNIFICANT_DISTANCE_CHANGE, (float) significantDistanceChange);
    prefEditor.putFloat(PREF_SIGNIFICANT_SIGNAL_CHANGE, (float) significantSignalChange);
    prefEditor.putInt(PREF_MIN_BATCH_TEST_SENT_INTERVAL, minBatchTestSentInterval);
    prefEditor.putInt(PREF_CALL_DROPPED_THRESHOLD, callDroppedTreshold);
    prefEditor.putInt(PREF_GPS_TIME_ON, gpsTimeOn);
    prefEditor.putInt(PREF_GPS_TIME_OFF, gpsTimeOff);
    prefEditor.putFloat(PREF_GPS_DISTANCE_ACCURACY, (float) gpsDistanceAccuracy);
    prefEditor.putInt(PREF_GPS_TIME_ACCURACY, gpsTimeAccuracy);
    prefEditor.putFloat(PREF_NETWORK_DISTANCE_ACCURACY, (float) networkDistanceAccuracy);
    prefEditor.putInt(PREF_NETWORK_TIME_ACCURACY, networkTimeAccuracy);
    prefEditor.putString(PREF_APN_ADDRESS, apnAddress);
    prefEditor.putString(PREF_SPEED_TEST_ADDRESS, speedtestAddress);
    prefEditor.putBoolean(PREF_APP_ACTIVITY_TRACKING_ON, appActivityTrackingOn);
    prefEditor.putInt(PREF_APP_ACTIVITY_TRACKING_INTERVAL, appActivityTrackingInterval);
    prefEditor.putBoolean(PREF_PROBLEM_REPORT_TRIGGER_ON, problemReportTriggerOn);
    prefEditor.putBoolean(PREF_TIME_TRIGGER_ON, timeTriggerOn);
    prefEditor.putBoolean(PREF_CALL_ANSWER_TRIGGER_ON, callAnswerTriggerOn);
    prefEditor.putBoolean(PREF_CELL_CHANGE_TRIGGER_ON, cellChangeTriggerOn);
    prefEditor.putBoolean(PREF_SPEED_TEST_TRIGGER_ON, speedTestTriggerOn);
    prefEditor.putBoolean(PREF_CALL_ENDED_TRIGGER_ON, callEndedTriggerOn);
    prefEditor.putBoolean(PREF_LOCATION_CHANGE_TRIGGER_ON, locationChangeTriggerOn);
    prefEditor.putBoolean(PREF_CALL_IN_PROGRESS_TRIGGER_ON, callInProgressTriggerOn);
    prefEditor.putBoolean(PREF_CALL_DROPPED_TRIGGER_ON, callDroppedTriggerOn);
    prefEditor.putBoolean(PREF_DRIVE_TEST_TRIGGER_ON, driveTestTriggerOn);
    prefEditor.putBoolean(PREF_SCREEN_ON_OFF_TRIGGER_ON, screenOnOffTriggerOn);
    prefEditor.putBoolean(PREF_OUTGOING_CALL_CONNECT_TRIGGER_ON, outgoingCallConnectTriggerOn);
    prefEditor.putBoolean(PREF_OUTGOING_CALL_REQUEST_TRIGGER_ON, outgoingCallRequestTriggerOn);
    prefEditor.putBoolean(PREF_COLLECTION_ON, collectionOn);
    prefEditor.putBoolean(PREF_HEARTBEAT_ON, heartbeatOn);
    prefEditor.putInt(PREF_MAX_NUMBER_COLLECTED_TEST, maxNumberCollectedTests);
    prefEditor.putInt(PREF_MAX_AGE_COLLECTED_TEST, maxAgeCollectedTests);
    prefEditor.putInt(PREF_CELL_CHANGE_BREACH_THRESHOLD, cellChangeBreachThreshold);
    prefEditor.putInt(PREF_CELL_CHANGE_BREACH_PERIOD, cellChangeBreachPeriod);
    prefEditor.putInt(PREF_TIME_TRIGGER_BREACH_PERIOD, timeTriggerBreachPeriod);
    prefEditor.putInt(PREF_APPLICATION_ACTIVE_BREACH_THRESHOLD, applicationActiveBreachThreshold);
    prefEditor.putInt(PREF_APPLICATION_ACTIVE_BREACH_PERIOD, applicationActiveBreachPeriod);
    prefEditor.putInt(PREF_DRIVE_TEST_INTERVAL, driveTestInterval);
    prefEditor.putInt(PREF_SPEED_TEST_TIME_INTERVAL, speedTestTimeInterval);
    prefEditor.putInt(PREF_DROPPED_CALL_LTE_RSRP_THRESHOLD, droppedCallLteRsrpThreshold);
    prefEditor.putInt(PREF_DROPPED_CALL_LTE_RSRQ_THRESHOLD, droppedCallLteRsrqThreshold);
    prefEditor.putInt(PREF_DROPPED_CALL_3G_ECNO_THRESHOLD, droppedCall3GEcNoThreshold);
    prefEditor.putInt(PREF_DROPPED_CALL_3G_RSCP_THRESHOLD, droppedCall3GRscpThreshold);
    prefEditor.putInt(PREF_DROPPED_CALL_2G_RXLEV_THRESHOLD, droppedCall2GRxLevThreshold);
    prefEditor.putInt(PREF_DROPPED_CALL_2G_RXQUAL_THRESHOLD, droppedCall2GRxQualThreshold);
    prefEditor.putInt(PREF_DISABLING_MIN_DISK_SPACE, disablingMinimumDiskSpace);
    prefEditor.putBoolean(PREFR_TALLENEX_SDK_ON, tallenexSdkOn);
    prefEditor.apply();
  }

  /**
   * None of the plain setters below validate their input. Negative or zero numbers and null
   * strings are kept as given, and they reach disk on the next loadToSharedPref.
   */
  public void setApnAddress(String apnAddress) {
    this.apnAddress = apnAddress;
  }

  public void setAppActivityTrackingInterval(int appActivityTrackingInterval) {
    this.appActivityTrackingInterval = appActivityTrackingInterval;
  }

  public void setAppActivityTrackingOn(boolean appActivityTrackingOn) {
    this.appActivityTrackingOn = appActivityTrackingOn;
  }

  public void setApplicationActiveBreachPeriod(int applicationActiveBreachPeriod) {
    this.applicationActiveBreachPeriod = applicationActiveBreachPeriod;
  }

  public void setApplicationActiveBreachThreshold(int applicationActiveBreachThreshold) {
    this.applicationActiveBreachThreshold = applicationActiveBreachThreshold;
  }

  public void setCallAnswerTriggerOn(boolean callAnswerTriggerOn) {
    this.callAnswerTriggerOn = callAnswerTriggerOn;
  }

  public void setCallDroppedTreshold(int callDroppedTreshold) {
    this.callDroppedTreshold = callDroppedTreshold;
  }

  public void setCallDroppedTriggerOn(boolean callDroppedTriggerOn) {
    this.callDroppedTriggerOn = callDroppedTriggerOn;
  }

  public void setCallEndedTriggerOn(boolean callEndedTriggerOn) {
    this.callEndedTriggerOn = callEndedTriggerOn;
  }

  public void setCallInProgressTriggerOn(boolean callInProgressTriggerOn) {
    this.callInProgressTriggerOn = callInProgressTriggerOn;
  }

  public void setCellChangeBreachPeriod(int cellChangeBreachPeriod) {
    this.cellChangeBreachPeriod = cellChangeBreachPeriod;
  }

  public void setCellChangeBreachThreshold(int cellChangeBreachThreshold) {
    this.cellChangeBreachThreshold = cellChangeBreachThreshold;
  }

  public void setCellChangeTriggerOn(boolean cellChangeTriggerOn) {
    this.cellChangeTriggerOn = cellChangeTriggerOn;
  }

  /**
   * The field is assigned before the write, so if a null context makes the write throw, the
   * in-memory value has already changed. Only this one key is written; all other unsaved settings
   * stay in memory only.
   */
  public void setCollectionOn(Context context, boolean collectionOn) {
    this.collectionOn = collectionOn;
    setCollectionOnToSharedPref(context, collectionOn);
  }

  public void setDisablingMinimumDiskSpace(int disablingMinimumDiskSpace) {
    this.disablingMinimumDiskSpace = disablingMinimumDiskSpace;
  }

  public void setDriveTestInterval(int driveTestInterval) {
    this.driveTestInterval = driveTestInterval;
  }

  public void setDriveTestTriggerOn(boolean driveTestTriggerOn) {
    this.driveTestTriggerOn = driveTestTriggerOn;
  }

  public void setDroppedCall2GRxLevThreshold(int droppedCall2GRxLevThreshold) {
    this.droppedCall2GRxLevThreshold = droppedCall2GRxLevThreshold;
  }

  public void setDroppedCall2GRxQualThreshold(int droppedCall2GRxQualThreshold) {
    this.droppedCall2GRxQualThreshold = droppedCall2GRxQualThreshold;
  }

  public void setDroppedCall3GEcNoThreshold(int droppedCall3GEcNoThreshold) {
    this.droppedCall3GEcNoThreshold = droppedCall3GEcNoThreshold;
  }

  public void setDroppedCall3GRscpThreshold(int droppedCall3GRscpThreshold) {
    this.droppedCall3GRscpThreshold = droppedCall3GRscpThreshold;
  }

  public void setDroppedCallLteRsrpThreshold(int droppedCallLteRsrpThreshold) {
    this.droppedCallLteRsrpThreshold = droppedCallLteRsrpThreshold;
  }

  public void setDroppedCallLteRsrqThreshold(int droppedCallLteRsrqThreshold) {
    this.droppedCallLteRsrqThreshold = droppedCallLteRsrqThreshold;
  }

  public void setGpsDistanceAccuracy(double gpsDistanceAccuracy) {
    this.gpsDistanceAccuracy = gpsDistanceAccuracy;
  }

  public void setGpsTimeAccuracy(int gpsTimeAccuracy) {
    this.gpsTimeAccuracy = gpsTimeAccuracy;
  }

  public void setGpsTimeOff(int gpsTimeOff) {
    this.gpsTimeOff = gpsTimeOff;
  }

  public void setGpsTimeOn(int gpsTimeOn) {
    this.gpsTimeOn = gpsTimeOn;
  }

  public void setHeartbeatOn(boolean heartbeatOn) {
    this.heartbeatOn = heartbeatOn;
  }

  public void setLocationChangeTriggerOn(boolean locationChangeTriggerOn) {
    this.locationChangeTriggerOn = locationChangeTriggerOn;
  }

  public void setMaxAgeCollectedTests(int maxAgeCollectedTests) {
    this.maxAgeCollectedTests = maxAgeCollectedTests;
  }

  public void setMaxNumberCollectedTests(int maxNumberCollectedTests) {
    this.maxNumberCollectedTests = maxNumberCollectedTests;
  }

  public void setMinBatchTestSentInterval(int minBatchTestSentInterval) {
    this.minBatchTestSentInterval = minBatchTestSentInterval;
  }

  public void setNetworkDistanceAccuracy(double networkDistanceAccuracy) {
    this.networkDistanceAccuracy = networkDistanceAccuracy;
  }

  public void setNetworkTimeAccuracy(int networkTimeAccuracy) {
    this.networkTimeAccuracy = networkTimeAccuracy;
  }

  /**
   * Follows the same order as setCollectionOn: field first, then a one-key write with its own
   * editor. With a null context, the field has already changed when the dereference throws.
   */
  public void setTallenexSdkOn(Context context, boolean tallenexSdkOn) {
    this.tallenexSdkOn = tallenexSdkOn;
    SharedPreferences.Editor prefEditor = getSharedPreferences(context).edit();
    prefEditor.putBoolean(PREFR_TALLENEX_SDK_ON, tallenexSdkOn);
    prefEditor.apply();
  }

  public void setOnCallInProgressRefreshInterval(int onCallInProgressRefreshInterval) {
    this.onCallInProgressRefreshInterval = onCallInProgressRefreshInterval;
  }

  public void setOnTimeRefreshInterval(int onTimeRefreshInterval) {
    this.onTimeRefreshInterval = onTimeRefreshInterval;
  }

  public void setOutgoingCallConnectTriggerOn(boolean outgoingCallConnectTriggerOn) {
    this.outgoingCallConnectTriggerOn = outgoingCallConnectTriggerOn;
  }

  public void setOutgoingCallRequestTriggerOn(boolean outgoingCallRequestTriggerOn) {
    this.outgoingCallRequestTriggerOn = outgoingCallRequestTriggerOn;
  }

  public void setProblemReportTriggerOn(boolean problemReportTriggerOn) {
    this.problemReportTriggerOn = problemReportTriggerOn;
  }

  public void setPullTimeInterval(int pullTimeInterval) {
    this.pullTimeInterval = pullTimeInterval;
  }

  public void setRefreshConfigWithPull(boolean refreshConfigWithPull) {
    this.refreshConfigWithPull = refreshConfigWithPull;
  }

  /**
   * Passing null marks the configuration as not loaded, so the next loadFromPrefIfNotLoaded
   * replaces every in-memory value with what is on disk.
   */
  public void setScanMode(String scanMode) {
    this.scanMode = scanMode;
  }

  public void setScreenOnOffTriggerOn(boolean screenOnOffTriggerOn) {
    this.screenOnOffTriggerOn = screenOnOffTriggerOn;
  }

  public void setSignificantDistanceChange(double significantDistanceChange) {
    this.significantDistanceChange = significantDistanceChange;
  }

  public void setSignificantSignalChange(double significantSignalChange) {
    this.significantSignalChange = significantSignalChange;
  }

  public void setSpeedTestTimeInterval(int speedTestTimeInterval) {
    this.speedTestTimeInterval = speedTestTimeInterval;
  }

  public void setSpeedTestTriggerOn(boolean speedTestTriggerOn) {
    this.speedTestTriggerOn = speedTestTriggerOn;
  }

  public void setSpeedtestAddress(String speedtestAddress) {
    this.speedtestAddress = speedtestAddress;
  }

  public void setStartWithReboot(boolean startWithReboot) {
    this.startWithReboot = startWithReboot;
  }

  public void setTimeTriggerBreachPeriod(int timeTriggerBreachPeriod) {
    this.timeTriggerBreachPeriod = timeTriggerBreachPeriod;
  }

  public void setTimeTriggerOn(boolean timeTriggerOn) {
    this.timeTriggerOn = timeTriggerOn;
  }

  public void setWorkMode(String workMode) {
    this.workMode = workMode;
  }

  /**
   * Opens its own editor and applies a single key, so it is not batched with loadToSharedPref.
   * When both run, whichever calls apply() last decides the stored collectionOn value.
   */
  private void setCollectionOnToSharedPref(Context context, boolean collectionOn) {
    SharedPreferences.Editor prefEditor = getSharedPreferences(context).edit();
    prefEditor.putBoolean(PREF_COLLECTION_ON, collectionOn);
    prefEditor.apply();
  }
}
