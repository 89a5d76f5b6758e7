package com.tallenex.customerconnectsdk.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.data.AppStateManager;
import com.tallenex.customerconnectsdk.service.CCIntentService;
import com.tallenex.customerconnectsdk.util.CCLog;

/**
 * Forwards app-active alarms to CCIntentService below API 26, and arms the next alarm.
 */
public class AppActiveReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    try {

      // Only handled below Android Oreo.
      if (Build.VERSION.SDK_INT >= 26) {
        // Background startService is restricted from API 26 and can throw IllegalStateException
        // there.
        return;
      }

      CCLog.d(context, "AppActiveReceiver called");

      // Call the CCIntentService using startService.
      Intent ccIntentServiceIntent = new Intent(context, CCIntentService.class);
      // The received intent travels as an extra. The source tag tells CCIntentService which
      // receiver sent it.
      ccIntentServiceIntent.putExtra("cc_intent_server_extra_intent", intent);
      ccIntentServiceIntent.putExtra("cc_intent_server_source", "cc_intent_server_source_app_active");
      context.startService(ccIntentServiceIntent);

    } catch (Throwable e) {
      CCLog.e(context, "AppActiveReceiver ERROR", e);
    }

  }

  /**
   * The package-name prefix keeps apps that share the SDK apart, e.g.
   * "com.example.app.action_screen_on".
   */
  public static String getScreenOnAction(Context context) {
    return context.getApplicationContext().getPackageName() + ".action_screen_on";
  }

  public static void setAlarmForAppActiveEvent(Context context) {

    if (!ConfigurationManager.getInstance().shouldCollect()) {
      CCLog.w(context, "setAlarmForAppActiveEvent Collection is not enabled!");
      return;
    }

    AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    Intent alarmIntent = new Intent(getScreenOnAction(context));
    PendingIntent pending = PendingIntent.getBroadcast(context, 1233,
        alarmIntent, 0);
    // The same action and request code 1233 match any earlier alarm, so cancelling first leaves at
    // most one pending.
    alarmManager.cancel(pending);

    // While this stays false, the alarm cancelled above is not rescheduled.
    boolean isAppActive = false;

    // First see if tracking is on
    if (ConfigurationManager.getInstance().isAppActivityTrackingOn()) {

      // Then see if we are in the foreground
      if (!AppStateManager.getInstance(context).isInForeground()) {
        isAppActive = true;
      }
    }

    // The interval is configured in seconds, so 30 becomes 30000 ms.
    int interval = (ConfigurationManager.getInstance().getAppActivityTrackingInterval() * 1000);


    if (isAppActive) {

      CCLog.d(context, "SCHEDULE NEW ACTIVE APP SCAN IN:" + (interval / 1000) + "sec");

      long nextFireTime = SystemClock.elapsedRealtime() + interval;

      if (Build.VERSION.SDK_INT >= 23) {
        // From API 23, setExactAndAllowWhileIdle is needed for the alarm to fire during Doze.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextFireTime, pending);
      } else {
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextFireTime, pending);
      }
    }

  }


}
