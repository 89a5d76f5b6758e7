/*
 * Handles each push intent passed to onHandleWork. The intent is dropped if it carries a
 * ZDPushData extra, has no extras, targets another service instance, or arrives while the user is
 * not registered. Otherwise a system notification is built from the extras, and mime_type decides
 * between uploading rolling logs and showNotification. When the app is in the foreground,
 * showNotification broadcasts an in-app alert; otherwise it posts the system notification. It also
 * logs analytics and hands the push to the navigation adapter. Exceptions anywhere in onHandleWork
 * are printed and logged, and the push is then dropped.
 */
package com.alsabex.selfcare.data.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.compose.ui.graphics.GcmChannelLayoutHelper;

import com.alsabex.api.model.account.NotificationType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.GlideUtils;
import com.alsabex.selfcare.data.model.ForegroundNotification;
import com.alsabex.selfcare.v2.splash.LaunchActivity;
import com.alsabex.selfcare.zendesk.model.ZDPushData;

import analytics.AnalyticsTracker;

import ea.PushNotification;

import app.util2.ParseUtils;
import app.util2.SoundPlayer;
import app.provider.AppProviders;
import appstate.AppStateMonitor;

import androidx.core.app.NotificationCompat;

import z8.NotificationChannelProvider;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

public class GcmIntentService extends GcmIntentServiceKt {
    /**
     * Serves as the log tag and, on Android O and later, as the notification channel id.
     */
    public static final String CIRCLES_PARSE_GCM_CHANNEL_ID = "GcmIntentService";
    /**
     * Created in onCreate below Android O, and lazily in onHandleWork from O onward.
     */
    public NotificationChannelProvider notificationChannel;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Logs each extra as its key, value and value class at debug level; a key mapped to null makes
     * val.toString() throw, which onHandleWork's catch then absorbs.
     */
    public static void logBundle(Bundle extras) {
        Set<String> keys = extras.keySet();
        for (String key : keys) {
            Object val = extras.get(key);
            timber.log.Timber.tag(CIRCLES_PARSE_GCM_CHANNEL_ID).d(
                    String.format("%s %s (%s)", key, val.toString(), val.getClass().getName()));
        }
    }


    @Override
    public final void onHandleWork(Intent intent) {
        try {
            timber.log.Timber.tag(CIRCLES_PARSE_GCM_CHANNEL_ID).d("Notification:onHandleWork()");
            Bundle extras = intent.getExtras();
            timber.log.Timber.tag(CIRCLES_PARSE_GCM_CHANNEL_ID).d("Notification:onHandleWork() Bundle extras " + extras);
            // A push carrying a ZDPushData extra under this key returns before any other check, so
            // this service never displays it.
            ZDPushData data = intent.getParcelableExtra("x-zendesk");

            if(data != null){
                return;
            }

            if (extras == null || extras.isEmpty()) {
                return;
            }
            if (!extras.isEmpty()) {
                logBundle(extras);
                String serviceInstance = extras.getString("serviceInstance", "");
                // For example, push instance A with current instance B drops the push, while an
                // empty value on either side lets it through.
                String currentServiceInstance = getUserPreferences().getServiceInstanceNumber();
                // pushes addressed to another service instance are ignored
                if (!serviceInstance.isEmpty() && !currentServiceInstance.isEmpty()
                        && !serviceInstance.equals(currentServiceInstance)) {
                    return;
                }
            }

            // Unregistered users get no notification, log upload or analytics for any push.
            if (!getCredentialsPreferences().isRegistered()) {
                timber.log.Timber.tag(CIRCLES_PARSE_GCM_CHANNEL_ID).d("onHandleIntent: User is not registered.. Ignoring push notification");
                return;
            }

            // On Android O and later the provider is created lazily here. Below O, onCreate sets
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    notificationChannel == null) {
                notificationChannel = new NotificationChannelProvider(this);
            }

            timber.log.Timber.tag(CIRCLES_PARSE_GCM_CHANNEL_ID).d("onHandleIntent: extras.isEmpty()= " + extras.isEmpty());
            if (!extras.isEmpty()) {

                String title = extras.getString("title");
                String text = extras.getString("text");
                String previewUrl = extras.getString("media-url");
                // The notification, including any preview download, is built before mime_type is
                // checked, so it is also built for background_logs or a missing mime_type, where
                // it is not shown.
                Notification notification = createNotification2(extras, title, text, previewUrl);
                String mimeType = extras.getString("mime_type");
                timber.log.Timber.tag(CIRCLES_PARSE_GCM_CHANNEL_ID).d("onHandleIntent: mimeType=" + mimeType);
                // A missing or empty mime_type ends here with nothing shown. background_logs
                // uploads logs only when the gate store reports the version supported, and any
                // other value goes to showNotification.
                if (mimeType != null && !TextUtils.isEmpty(mimeType)) {
                    if (mimeType.equals("background_logs")) {
                        if (getRollingLogsGateStore().isVersionSupported()) {
                            getRollingLogShipper().readAndPostLogs();
                        }
                    } else {
                        showNotification(extras, mimeType, notification);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception from the steps above ends handling of this push after it is printed
            // and logged.
            e.printStackTrace();
            timber.log.Timber.tag(CIRCLES_PARSE_GCM_CHANNEL_ID).d(
                    "onHandleIntent: Exception e.toString()=" + e);
        }
    }

    /**
     * Builds the system notification for the received push data.
     */

    public final Notification createNotification2(Bundle extras, String notificationTitle, String notificationTextDetail, String previewUrl) {
        NotificationCompat.Builder notificationBuilder;
        timber.log.Timber.tag(CIRCLES_PARSE_GCM_CHANNEL_ID).d("Notification:onHandleWork() createNotification() ");
        // Channels do not exist below O, so an empty id is passed there; from O on, the class
        // constant names the channel.
        String CIRCLES_PARSE_GCM_CHANNEL_ID = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? "" : GcmIntentService.CIRCLES_PARSE_GCM_CHANNEL_ID;
        Intent notificationIntent = new Intent(this, LaunchActivity.class);
        notificationIntent.setAction("action_generic_text");
        // All push extras are copied into the launch intent, so LaunchActivity receives the same
        // fields when the notification is tapped.
        notificationIntent.putExtras(extras);
        PendingIntent contentIntent;

        notificationBuilder = new NotificationCompat.Builder(this, CIRCLES_PARSE_GCM_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_app_notification);
        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        NotificationCompat.BigTextStyle titleStyle = new NotificationCompat.BigTextStyle();
        titleStyle.bigText(notificationTextDetail);
        notificationBuilder.setStyle(titleStyle);
        notificationBuilder.setContentText(notificationTextDetail);

        // From Android S a PendingIntent must state its mutability, so FLAG_MUTABLE is added
        // there; older versions take only FLAG_UPDATE_CURRENT.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
                PendingIntent.FLAG_UPDATE_CURRENT;

        // A random request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not replace the extras of an earlier push.
        contentIntent = PendingIntent.getActivity(this,
                new SecureRandom().nextInt(), notificationIntent, flags);

        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setAutoCancel(true);

        // The preview is fetched synchronously: future.get() blocks this thread until Glide
        // delivers the bitmap or fails. On failure the notification gets no large icon, and
        // clear() in finally releases the request either way.
        if (!TextUtils.isEmpty(previewUrl)) {
            com.bumptech.glide.request.FutureTarget<Bitmap> future = GlideUtils.getContextRequestManager(this)
                    .asBitmap()
                    .load(previewUrl)
                    .submit();
            try {
                notificationBuilder.setLargeIcon((Bitmap) future.get());
            } catch (Exception e) {
                timber.log.Timber.d("GcmIntentService:createNotification Error loading thumbnail %s", previewUrl);
            } finally {
                GlideUtils.getContextRequestManager(this).clear(future);
            }
        }

        return notificationBuilder.build();
    }

    /**
     * Called for any non-empty mime_type other than background_logs. It reads display fields from
     * the extras and chooses in-app or system delivery by app visibility. It always logs an
     * analytics event and passes the push to the navigation adapter, even when the type is
     * unknown.
     */
    public final void showNotification(Bundle extrasBundle, String mimetype, Notification notification) {
        String notificationTitle = extrasBundle.getString("title");
        String notificationTextLabel = extrasBundle.getString("subtitle");
        String notificationTextDetail = extrasBundle.getString("text");
        String contentBalancePush = extrasBundle.getString("content");
        String previewUrl = extrasBundle.getString("image_preview");
        String url = extrasBundle.getString("image");
        String link = extrasBundle.getString("link");
        // These stay 0 and empty unless content parses as JSON holding a data object; for example,
        // {"data":{"value":2.5,"unit":"GB"}} gives 2.5 and GB. Without data, getDouble runs on
        // null and throws, and the catch keeps the defaults.
        double freeUnitBalanceFromPush = 0;
        String unitFromPush = "";

        if (!TextUtils.isEmpty(contentBalancePush)) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(contentBalancePush).optJSONObject("data");
                freeUnitBalanceFromPush = jsonObject.getDouble("value");
                unitFromPush = jsonObject.optString("unit");
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        getCredentialsPreferences().isFirstRegister();
        boolean isActivityVisible = new AppStateMonitor().isAppInForeground();
        PushNotification pushNotification = new PushNotification(notificationTitle,
                notificationTextLabel,
                notificationTextDetail,
                mimetype,
                freeUnitBalanceFromPush,
                unitFromPush,
                previewUrl,
                url,
                link);

        // A mime_type that parses to no NotificationType shows nothing, either in the app or in
        // the tray, though analytics and the navigation hand-off below still run.
        NotificationType notificationType = ParseUtils.parseNotificationType(mimetype);
        if (notificationType != null) {
            if (isActivityVisible) {
                // Pushes of type personal_info_updated produce no in-app alert while the app is
                // visible.
                if (ParseUtils.parseNotificationType(mimetype) != NotificationType.personal_info_updated) {
                    Intent intent = new Intent("com.alsabex.selfcareNotifAction");
                    intent.putExtra("ForegroundNotification",
                            new ForegroundNotification(notificationTitle, notificationTextDetail, pushNotification.link));
                    // delivers the intent to the in-app receivers registered for its action
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            } else {
                // Background delivery sets the unread flag, vibrates for 200 ms and posts the
                // prebuilt notification.
                getUserGuide().putBoolean("is_new_unread_notification", true);
                String notificationName = getString(R.string.app_name);
                ((Vibrator) SoundPlayer.Holder.INSTANCE.context.getSystemService("vibrator")).vibrate(200L);
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // nextInt(8999) returns 0 to 8998, so ids run from 1000 to 9998; distinct ids keep
                // earlier pushes in the tray unless two draws collide.
                int notificationId = new SecureRandom().nextInt(8999) + 1000;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists does not reset the user's
                    // settings for it, so repeating this on every push is allowed.
                    NotificationChannel delegate = GcmChannelLayoutHelper.createGcmChannel(notificationName);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(delegate);
                    }
                }
                if (notificationManager != null) {
                    notificationManager.notify("CirclesCareNotification", notificationId, notification);
                }
            }
        }

        // The analytics label records whether the user saw an in-app dialog or a device
        // notification.
        if (isActivityVisible) {
            AnalyticsTracker.logEvent("pushNotificationReceived",
                    "Notification",
                    "Notification Dialog",
                    notificationTitle,
                    0);
        } else {
            AnalyticsTracker.logEvent("pushNotificationReceived",
                    "Notification",
                    "Device Notification",
                    notificationTitle,
                    0);
        }

        boolean isCirclesPushNotification = false;
        if (ParseUtils.parseNotificationType(mimetype) != null) {
            isCirclesPushNotification = true;
        }
        // The non-short-circuit & reads the switch-user preference even for unknown types; for
        // switch users, port-in success and failure then each log their own event.
        if (getUserPreferences().isCirclesSwitchUser() & isCirclesPushNotification) {
            if (notificationType == NotificationType.port_in_success) {
                AnalyticsTracker.logEvent("circlesSwitchUpgradeSuccessPushReceived",
                        "Circles Switch",
                        "Upgrade Success Push Received",
                        "",
                        0);
            } else if (notificationType == NotificationType.port_in_failure) {
                AnalyticsTracker.logEvent("circlesSwitchUpgradeFailedPushReceived",
                        "Circles Switch",
                        "Upgrade Failed Push Received",
                        "",
                        0);
            }
        }
        // Runs for every push that reaches this method, whatever its type or the app's visibility.
        AppProviders.instance.navigationProvider.adapter.onEventHandled(pushNotification.toNotificationItem());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannelProvider(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposes only when something was added and not yet disposed; an empty set is left as
            // it is.
            if (disposables.size() > 0 && !disposables.isDisposed()) {
                disposables.dispose();
            }
        }
    }
}
