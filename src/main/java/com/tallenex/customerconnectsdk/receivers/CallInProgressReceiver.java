package com.tallenex.customerconnectsdk.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.service.CCIntentService;
import com.tallenex.customerconnectsdk.service.jobservice.CallInProgressJobScheduler;
import com.tallenex.customerconnectsdk.util.CCLog;

////////////////////////////////////////////
//
// * Call In Progress Receiver
////////////////////////////////////////////
public class CallInProgressReceiver extends WakefulBroadcastReceiver {

  /**
   * Replaces any pending call-in-progress refresh with a new one. Does nothing while collection is
   * off.
   */
  public static void setAlarmForCallInProgressEvent(Context context) {

    if (!ConfigurationManager.getInstance().shouldCollect()) {
      CCLog.w(context, "setAlarmForCallInProgressEvent Collection is not enabled");
      return;
    }

    AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    Intent alarmIntent = new Intent(context, CallInProgressReceiver.class);
    // The explicit component plus request code 1234 identify this alarm, so the cancel below
    // removes the earlier one.
    PendingIntent pending = PendingIntent.getBroadcast(context, 1234,
        alarmIntent, 0);
    alarmManager.cancel(pending);

    // The refresh interval is in seconds, so 10 gives a 10000 ms delay.
    long delay = ConfigurationManager.getInstance().getOnCallInProgressRefreshInterval() * 1000;
    long nextFireTime = SystemClock.elapsedRealtime() + delay;
    if (Build.VERSION.SDK_INT >= 26) {
      // From API 26 a scheduled job is used instead of the alarm, and nextFireTime goes unused.
      CallInProgressJobScheduler.schedule(context);
    } else if (Build.VERSION.SDK_INT >= 23) {
      alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextFireTime, pending);
    } else {
      alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextFireTime, pending);
    }

  }

  @Override
  public void onReceive(Context context, Intent intent) {

    try {

      // Only handled below Android Oreo.
      if (Build.VERSION.SDK_INT >= 26) {
        return;
      }

      // Call the CCIntentService using startWakefulService.
      Intent ccIntentServiceIntent = new Intent(context, CCIntentService.class);
      ccIntentServiceIntent.putExtra("cc_intent_server_extra_intent", intent);
      ccIntentServiceIntent.putExtra("cc_intent_server_source", "cc_intent_server_source_call_in_progress");
      // startWakefulService holds a wake lock until the service calls completeWakefulIntent for
      // this intent.
      WakefulBroadcastReceiver.startWakefulService(context, ccIntentServiceIntent);

    } catch (Throwable e) {
      CCLog.e(context, "CallInProgressReceiver ERROR", e);
    }

  }

}
