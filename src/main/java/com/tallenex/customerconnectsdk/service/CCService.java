/*
 * Runs the SDK as a sticky background service whose real start is deferred through an exact alarm.
 * onCreate initializes, loads configuration and registers a receiver for the start action. Each
 * start command schedules that broadcast after an optional delay, and the receiver then calls
 * startService, which starts the SDK components, registers a screen-state receiver and marks the
 * service started. A stop from BackendService sets stopRequested and stops the service, which
 * keeps onTaskRemoved from scheduling a restart. onDestroy unregisters the receivers and shuts
 * down the registered handle.
 */
package com.tallenex.customerconnectsdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.receivers.ScreenStateReceiver;
import com.tallenex.customerconnectsdk.util.AppVersion;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.ErrorReporter;

import java.util.concurrent.atomic.AtomicBoolean;

public class CCService extends Service {
    private final BroadcastReceiver startServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CCLog.d(context, "startServiceReceiver Invoked");
            startService();
        }
    };

    /**
     * serviceStarted keeps repeated start commands from rescheduling after a successful start.
     * stopRequested separates a requested stop from the task being removed.
     */
    private final AtomicBoolean serviceStarted = new AtomicBoolean(false);
    private final AtomicBoolean stopRequested = new AtomicBoolean(false);

    private ScreenStateReceiver userPresentReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceInitializer.initialize(this);

        ConfigurationManager.getInstance().loadFromSharedPref(this);

        try {
            CCLog.d(this,
                    "version:  " + AppVersion.getVersion(this));
            // Registered in onCreate, which runs before onStartCommand, so the receiver is in
            // place before the alarm it waits for is set.
            ContextCompat.registerReceiver(this, startServiceReceiver,
                    new IntentFilter("com.tallenex.customerconnectsdk.service.action_start_service"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Throwable t) {
            // Failures are only logged, so the service is still created.
            CCLog.e(getApplicationContext(), "onCreate ERROR", t);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CCLog.d(this, "on service destroy");

        try {
            // Unregistering a receiver that was never registered throws, which the catch absorbs.
            // userPresentReceiver is only set once startService has run.
            unregisterReceiver(startServiceReceiver);
            if (userPresentReceiver != null) {
                unregisterReceiver(userPresentReceiver);
            }
        } catch (Exception ex) {
            CCLog.e(getApplicationContext(), "onDestroy ERROR: " + ex.getMessage());
        }

        ServiceHandle serviceHandle = ServiceRegistry.get(this);
        if (serviceHandle != null) {
            serviceHandle.shutdown();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onLowMemory() {
        CCLog.w(this, "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CCLog.i(this, "CCService onStartCommand");

        try {
            int startDelay = 0;
            // A START_STICKY restart can deliver a null intent; the start is then scheduled with
            // no delay.
            if (intent != null) {
                startDelay = intent.getIntExtra("extra_start_delay_time", 0);
            }
            scheduleStart(startDelay);
        } catch (Throwable t) {
            CCLog.e(getApplicationContext(), "Error starting CCService!", t);
        }

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        CCLog.d(this, "onTaskRemoved");
        // Unless a stop was requested, a one-shot alarm restarts this service 5000 ms after the
        // app's task is removed. It uses elapsed time, so wall-clock changes do not shift it.
        if (!stopRequested.get()) {
            Intent intent = new Intent(getApplicationContext(), this.getClass());
            intent.setPackage(getPackageName());
            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
                    1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmService = (AlarmManager) getApplicationContext().
                    getSystemService(Context.ALARM_SERVICE);
            alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 5000, pendingIntent);
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * An exact alarm broadcasts the start action after delay milliseconds of wall-clock time.
     * Until the first start succeeds, every start command sets the alarm again. The same request
     * code 1003 and intent yield the same PendingIntent, so AlarmManager replaces the earlier
     * alarm rather than adding a second one.
     */
    private synchronized void scheduleStart(int delay) {
        if (serviceStarted.get()) {
            CCLog.d(this, "SERVICE ALREADY STARTED");
            return;
        }
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().
                getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent("com.tallenex.customerconnectsdk.service.action_start_service");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                1003, intent, PendingIntent.FLAG_IMMUTABLE);
        // From M onward, the idle-allowed variant lets the alarm fire even while the device is
        // dozing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delay, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delay, pendingIntent);
        }

        CCLog.d(this, "start service with delay of " + delay + " ms.");
    }

    private void startService() {
        CCLog.d(this, "Start Service Invoked");

        try {
            SdkPreferences.getInstance(this).saveStartTime(System.currentTimeMillis());

            // A stop from BackendService marks the stop as requested before stopping, so
            // onTaskRemoved will not schedule a restart.
            BackendService.getInstance().addStopListener(new BackendService.StopListener() {
                @Override
                public void onStop() {
                    stopRequested.set(true);
                    CCService.this.stopSelf();
                }
            });

            ServiceComponents.start(this);

            ServiceRegistry.get(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            userPresentReceiver = new ScreenStateReceiver();
            ContextCompat.registerReceiver(this, userPresentReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

            CCLog.d(this,
                    "Start Service Completed");
            serviceStarted.set(true);
        } catch (Throwable any) {
            CCLog.e(this,
                    "startService ERROR: ", any);
            ErrorReporter.report(any);
            // Resetting the flag lets the next start command schedule another attempt.
            serviceStarted.set(false);
        }
    }
}
