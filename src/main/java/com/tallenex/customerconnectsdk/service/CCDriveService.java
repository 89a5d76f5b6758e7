/*
 * Runs a drive test in the background: start command 1 connects to the backend, goes foreground
 * and posts a DriveTestRunnable on the handler after one drive test interval, and command 2 stops
 * it. Each run may start a mini speed test, whose result comes back through dispatchSpeedTest and
 * is sent per active SIM. Each run then asks the backend for a drive test, and that request's
 * completion schedules the next run. The static helpers let the runnable and its callbacks reach
 * the service's private members. Local broadcasts answer status requests and stop the service on
 * an application update while the app is marked active.
 */
package com.tallenex.customerconnectsdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.SubscriptionInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallenex.customerconnectsdk.R;
import com.tallenex.customerconnectsdk.configuration.ConfigurationManager;
import com.tallenex.customerconnectsdk.data.AppActivityState;
import com.tallenex.customerconnectsdk.data.SdkPreferences;
import com.tallenex.customerconnectsdk.model.SpeedTestData;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.DeviceUtil;
import com.tallenex.customerconnectsdk.util.EventBuilder;

import java.util.List;

/**
 * Service running in background during drive test to fire mini speed tests (light test with ping, download, upload)<br/>
 * Start drive test with command 1 in the "command" extra passed to onStartCommand
 */
public class CCDriveService extends Service {

    /**
     * Speed test type last supplied in a start intent, with -1 meaning none was given. Only a
     * value of 1 makes the runnable start a mini speed test.
     */
    public int speedTestType = -1;
    /**
     * Set on each start command 1 from the current speed test type. It is passed with every drive
     * test and speed test sent to the backend.
     */
    public String instanceId = null;
    /**
     * Written by the runnable just before it asks the backend for a drive test. The scheduler
     * measures the next delay from this time.
     */
    public long lastTestTimeMillis = 0;
    /**
     * Created with the looper of the thread that constructs the service, so the runnable runs on
     * that thread. It is the only queue the runnable is posted to.
     */
    private final Handler handler = new Handler();
    private final Runnable speedTestRunnable = new DriveTestRunnable(this);
    /**
     * Registered only between onCreate and onDestroy, so any reply to a status request tells the
     * asker that the service is alive. The reply carries no extras.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Send a response with the current service status
            Intent responseIntent = new Intent("notify-drive-test-activity");
            LocalBroadcastManager.getInstance(CCDriveService.this).sendBroadcast(responseIntent);
        }
    };
    /**
     * Stops the drive test on an application update when the app is marked active. The pending run
     * is removed first so it cannot fire after stopSelf.
     */
    private final BroadcastReceiver applicationUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppActivityState.getInstance(context).isActive()) {
                handler.removeCallbacks(speedTestRunnable);
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        // Register to receive a status request message
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("is-drive-service-active"));
        LocalBroadcastManager.getInstance(this).registerReceiver(applicationUpdateReceiver, new IntentFilter("application-updated"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the backend connection made by start command 1, including after a failed
        // connect or a stop command.
        BackendService.getInstance().disconnect(this);
        // Unregister the status request receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(applicationUpdateReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // Defaults to 0 when absent, which matches neither case and falls through to the
            // default handling.
            int command = intent.getIntExtra("command", 0);

            int speedTestType = intent.getIntExtra("speed_test_type", -1);
            // A start intent without the type extra keeps the type from an earlier intent instead
            // of resetting it to -1.
            if (speedTestType != -1) {
                this.speedTestType = speedTestType;
            }

            switch (command) {
                case 1:

                    // On foreground service init
                    instanceId = com.tallenex.customerconnectsdk.util.CollectionUtils.getInstanceId(CCDriveService.this, this.speedTestType);

                    // Connect to the backend service
                    boolean connected = BackendService.getInstance().connect(this);

                    // Only a successful connection schedules the first run and promotes the
                    // service to the foreground. That run comes after one full drive test
                    // interval, not at once. On failure the connection is released and no run is
                    // scheduled.
                    if (connected) {
                        // Kick off first drive test
                        handler.removeCallbacks(speedTestRunnable);
                        handler.postDelayed(speedTestRunnable, ConfigurationManager.getInstance().getDriveTestInterval());

                        // Add high priority overlay notification to make service foreground service
                        showForegroundNotification();
                    } else {
                        BackendService.getInstance().disconnect(this);
                    }

                    // Send a response with whether the manager connected to the backend service
                    Intent responseIntent = new Intent("drive-test-location-manager-connected");
                    responseIntent.putExtra("connected", connected);
                    // Sent on both outcomes, so the sender of command 1 gets an answer either way.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(responseIntent);

                    // 3 is Service.START_REDELIVER_INTENT: if the process is killed, the system
                    // restarts the service and redelivers this intent, which runs command 1 again.
                    return 3;

                case 2:
                    // stop drive test
                    handler.removeCallbacks(speedTestRunnable);
                    stopSelf();
                    // 2 is Service.START_NOT_STICKY, so a stopped drive test is not restarted by
                    // the system.
                    return 2;
            }
        }

        // Null intents and unknown commands get the default start behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Static bridges like this one give the runnable and listener classes access to the service's
     * private methods and fields.
     */
    public static void dispatchSpeedTest(CCDriveService service, SpeedTestData result) {
        service.requestSpeedTests(result);
    }

    /**
     * Builds a max-priority notification that opens the app's launch activity with the screen
     * extra DRIVE_TEST, then calls startForeground with it.
     */
    private void showForegroundNotification() {
        // Add intent for on notification press
        Intent notificationIntent;
        notificationIntent = this.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(this.getApplicationContext().getPackageName());
        if (notificationIntent != null) {
            notificationIntent.putExtra("screen", "DRIVE_TEST");
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Add notification with unique channel for SDK
        Notification.Builder notificationBuilder =
                new Notification.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setStyle(new Notification.BigTextStyle().bigText(getText(R.string.drive_test_notification_body)))
                        .setContentText(getString(R.string.notification_drive_test_body))
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_MAX);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8.0. Below that, only the builder's priority
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "channel_01";
            NotificationChannel channel = new NotificationChannel(channelName, "Notifications", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(channelName);
        }

        // Uses notification id 1 for this foreground service, so repeated calls replace the same
        // notification.
        startForeground(1, notificationBuilder.build());
    }

    public static void runCallbackTest(CCDriveService service, BackendService.SpeedTestCallback cb) {
        service.startCallbackTest(cb);
    }

    /**
     * Asks the backend to create a drive test for instanceId. The callback's onComplete is what
     * schedules the next run.
     */
    private void startCallbackTest(BackendService.SpeedTestCallback cb) {
        BackendService.getInstance().createDriveTest(this, instanceId, cb);
    }

    /**
     * Sends the finished result once per active SIM. The measured data goes to the default
     * subscription, or to every subscription when the device is shared across SIMs; other
     * subscriptions get an empty SpeedTestData. Example with two SIMs, not shared, default id 2:
     * sub 1 gets empty data and sub 2 gets the result. Below API 22 nothing is sent.
     */
    private void requestSpeedTests(SpeedTestData data) {
        boolean primary = DeviceUtil.isSharedAcrossSims(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<SubscriptionInfo> subscriptions = EventBuilder.getActiveSubscriptions(getApplicationContext());
            SubscriptionInfo defaultSub = EventBuilder.getDefaultSubscription(this);
            if (!subscriptions.isEmpty()) {

                for (SubscriptionInfo sub : subscriptions) {
                    if (sub != null) {

                        boolean isDefaultSub = defaultSub != null && sub.getSubscriptionId() == defaultSub.getSubscriptionId();
                        boolean usePrimary = primary || isDefaultSub;

                        SpeedTestData newData = usePrimary ? data : new SpeedTestData();
                        BackendService.getInstance().sendSpeedTest(CCDriveService.this, instanceId, newData, true, sub.getSubscriptionId(), null);
                    }
                }
            } else {
                // With no active subscriptions there is a single send with no subscription id,
                // carrying the result only when the device is shared across SIMs.
                SpeedTestData newData = primary ? data : new SpeedTestData();
                BackendService.getInstance().sendSpeedTest(CCDriveService.this, instanceId, newData, true, null, null);
            }
        }
    }

    /**
     * Checks and claims the slot in one step: when due, the current time is saved at once, so a
     * check within two minutes returns false. Example: a stored time of 0 always runs; 100,000 ms
     * elapsed is not due; 150,000 ms exceeds 120,000 and is due.
     */
    private boolean isSpeedTestDue() {
        long lastSpeedTestTime = SdkPreferences.getInstance(this).getLastSpeedTestTime();
        long now = System.currentTimeMillis();
        long timeSlapsedSinceLastTest = now - lastSpeedTestTime;

        // if its 0 run test or if last test was more than 2 min ago then run test
        if (lastSpeedTestTime == 0 || timeSlapsedSinceLastTest > 1000 * 60 * 2) {
            SdkPreferences.getInstance(this).setLastSpeedTestTime(now);
            CCLog.d(this, "CREATE SPEED TEST. Time since last speed test: " + timeSlapsedSinceLastTest);
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkSpeedTestDue(CCDriveService service) {
        return service.isSpeedTestDue();
    }

    /**
     * The runnable reschedules itself through this handler and this instance, so removeCallbacks
     * matches the run posted in onStartCommand.
     */
    public static Runnable getSpeedTestRunnable(CCDriveService service) {
        return service.speedTestRunnable;
    }

    public static Handler getHandler(CCDriveService service) {
        return service.handler;
    }
}
