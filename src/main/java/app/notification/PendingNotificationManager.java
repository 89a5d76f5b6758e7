/*
 * Keeps pending notification items in a list saved as JSON in shared preferences and shows items
 * as in-app dialogs or system notifications. showNotification queues the item when the app is in
 * the foreground, drops it when suppressed, and otherwise removes it from the list, remembers it
 * in pendingNotification and launches a boost purchase dialog for data warnings or a common action
 * dialog for other types. enqueue adds an item only once and may schedule a NotificationJob with
 * id 100, which clearAll stops and cancels after emptying the list. The two Runnable fields act on
 * the remembered item when dialog buttons are used.
 */
package app.notification;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import app.addon.BaseAddonCard;

import analytics.AnalyticsTracker;
import app.di4.ProviderGroup;
import app.di4.ProviderRegistry;
import appstate.AppStateStore;
import app.notification.model.NotificationItem;
import app.selfcare.ItemListener;
import app.util2.ParseUtils;
import app.util2.SoundPlayer;

import com.alsabex.api.model.account.NotificationType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.NotificationPreference;
import com.alsabex.selfcare.data.service.GcmIntentService;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.ui.dialog.boost.BoostPurchaseDialog;
import com.alsabex.selfcare.v2.splash.LaunchActivity;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import jobs.JobTrigger;
import jobs.NotificationJob;
import notifier.NotificationHandler;
import scheduler.TaskScheduler;
import z8.NotificationChannelProvider;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Instrumented
public final class PendingNotificationManager implements NotificationHandler {
    public final Context appContext;
    public final ProviderRegistry notificationServiceProvider;
    public final ProviderGroup dataProvider;
    public final AppStateStore preferences;
    public final ArrayList<NotificationItem> pendingNotifications;
    public final ItemListener storage;
    /**
     * The last item passed to showNotification that got past the foreground and suppressed checks;
     * read by bonusAction and viewNotificationAction.
     */
    public NotificationItem pendingNotification;
    /**
     * Set through setForeground; while true, showNotification queues the item with a delayed job
     * instead of showing it.
     */
    public boolean foreground;
    public boolean suppressed;

    public PendingNotificationManager(Application application, ProviderRegistry serviceProvider, ProviderGroup dataProvider, AppStateStore preferences) {
        appContext = application.getApplicationContext();
        notificationServiceProvider = serviceProvider;
        this.dataProvider = dataProvider;
        this.preferences = preferences;
        storage = dataProvider.getConfig().itemListener;

        Gson gson = new Gson();
        // Reads the stored JSON array; when parsing yields null the list starts empty.
        NotificationItem[] storageNotifications = GsonInstrumentation.fromJson(gson,
                appContext.getApplicationContext().getSharedPreferences("notification_preference", Context.MODE_PRIVATE)
                        .getString("pending_notifications", ""), NotificationItem[].class);
        // Copied into an ArrayList because Arrays.asList is fixed-size, and add and remove are
        // needed.
        pendingNotifications = storageNotifications != null ? new ArrayList<>(Arrays.asList(storageNotifications)) : new ArrayList<>();
    }

    public void savePendingNotifications() {
        Gson gson = new Gson();
        // The whole list is serialized each time, so every add, remove or clear rewrites the
        // stored array.
        String notificationData = GsonInstrumentation.toJson(gson, pendingNotifications);
        new NotificationPreference(appContext).putString("pending_notifications", notificationData, false);
    }

    @Override
    public void showNotification(NotificationItem item, Runnable completionListener) {
        // Checked before suppression, so a foreground call still queues and schedules even when
        // suppressed.
        if (foreground) {
            enqueue(item, true);
            return;
        }

        // don't show notifications
        if (suppressed) {
            return;
        }

        // Uses NotificationItem equality; a shown item leaves the stored queue.
        if (pendingNotifications.contains(item)) {
            pendingNotifications.remove(item);
            savePendingNotifications();
        }
        pendingNotification = item;

        NotificationType type = ParseUtils.parseNotificationType(item.type);

        if (type == NotificationType.data_warning) {
            BoostPurchaseDialog.BoostDialogConfig config = new BoostPurchaseDialog.BoostDialogConfig();
            config.title = item.title;
            config.description = item.description;
            config.secondaryDescription = item.secondaryDescription;
            config.closeAction = completionListener;
            config.showCloseButton = true;
            config.toolbarColorRes = R.color.yellow;

            // The config is handed to the dialog activity through a static field, not through
            // intent extras.
            BoostPurchaseDialog.BoostDialogConfig.defaultConfig = config;
            Intent intent = new Intent(appContext, BoostPurchaseDialog.class);
            // Starting an activity from the application context requires the new task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } else {
            NotificationType type1 = ParseUtils.parseNotificationType(item.type);
            // Roaming warnings and roaming data caps get a yellow button, text and toolbar; every
            // other type passes 0 for all three.
            boolean roamingType = type1 == NotificationType.roam_warning || type1 == NotificationType.cap_roaming_data;
            int actionButtonRes = roamingType ? R.drawable.selector_button_yellow : 0;
            int actionButtonTextColor = roamingType ? R.color.yellow : 0;
            int toolbarColorRes = roamingType ? R.color.yellow : 0;

            CommonActionDialog.DialogConfig config = new CommonActionDialog.DialogConfig();
            config.title = item.title;
            config.description = item.description;
            config.secondaryDescription = item.secondaryDescription;
            config.priceText = "";
            config.primaryListener = new BaseAddonCard.NonDismissableHandler();
            config.hideCloseButton = false;
            config.buttonBackgroundRes = actionButtonRes;
            config.buttonTextColorRes = actionButtonTextColor;
            config.buttonText = appContext.getString(R.string.notification_view).toUpperCase();
            config.showShareAction = true;
            // View runs viewNotificationAction, the secondary action runs bonusAction, and closing
            // runs the caller's completion listener.
            config.primaryAction = viewNotificationAction;
            config.closeAction = completionListener;
            config.secondaryAction = bonusAction;
            config.fullScreen = true;
            config.imageUrl = item.imageUrl;
            config.toolbarColorRes = toolbarColorRes;
            config.launch(appContext);
        }
    }

    @Override
    public void cancelAll() {
        // The service may be null, and any exception from cancelAll is printed and ignored.
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            try {
                manager.cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    @Override
    public void notifyItemsChanged() {
        // Passes the live list, not a copy, to the storage listener.
        storage.onItemsChanged(pendingNotifications);
    }

    @Override
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public void enqueue(NotificationItem notificationItem, boolean delayed) {
        // Adding is skipped for an item already present, but the delayed job below is scheduled
        // either way.
        if (!pendingNotifications.contains(notificationItem)) {
            pendingNotifications.add(notificationItem);
            savePendingNotifications();
        }

        if (delayed) {
            // Job id 100 is the one clearAll cancels.
            notificationServiceProvider.getWallet().schedule(new NotificationJob(100, notificationItem,
                    new JobTrigger.Default(), null));
        }
    }

    @Override
    public List<NotificationItem> getPendingNotifications() {
        return pendingNotifications;
    }

    @Override
    public void clearAll() {
        // The cleared list is persisted before the scheduler is stopped and job 100 is cancelled.
        pendingNotifications.clear();
        savePendingNotifications();
        TaskScheduler service = notificationServiceProvider.getWallet();
        service.stop();
        service.cancel(100);
    }

    @Override
    public void showGenericNotification(String title, String text, boolean isPasswordChanged, Bundle bundle, int tag) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext, GcmIntentService.CIRCLES_PARSE_GCM_CHANNEL_ID);

        mBuilder.setSmallIcon(R.drawable.ic_app_notification);
        mBuilder.setContentTitle(title);
        mBuilder.setColor(appContext.getResources().getColor(zendesk.ui.android.R.color.colorPrimary));

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(text);
        mBuilder.setStyle(bigStyle);
        mBuilder.setContentText(text);
        Intent resultIntent = new Intent(appContext, LaunchActivity.class);
        resultIntent.setAction("action_generic_text");
        // A caller's bundle is used as given; only when none is passed is one built with the
        // title, the text and the special flag.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("text", text);
            bundle.putBoolean("special", isPasswordChanged);
        }
        resultIntent.putExtras(bundle);
        // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
        // there.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(appContext, 0, resultIntent, flags);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setAutoCancel(true);
        // Vibrates for 200 ms through the SoundPlayer holder's context, separately from the
        // notification itself.
        Vibrator v = (Vibrator) SoundPlayer.Holder.INSTANCE.context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(200L);

        NotificationManager mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push channel is registered first: from O a notification on a missing channel is not
        // shown.
        new NotificationChannelProvider(appContext);
        // Tag -1 picks a random id: nextInt(8999) gives 0 to 8998, and adding 1000 gives 1000 to
        // 9998; any other tag is used as the id, so a repeated tag replaces the earlier
        // notification.
        mNotificationManager.notify("CirclesCareNotification", tag == -1 ? (new SecureRandom()).nextInt(8999) + 1000 : tag, mBuilder.build());
    }

    public final Runnable bonusAction = () -> {
        // Only bonus_data and boost_added items are forwarded to the formatter adapter; nothing
        // happens when no item is remembered.
        if (pendingNotification != null) {
            NotificationType type = ParseUtils.parseNotificationType(pendingNotification.type);
            boolean isBoost = type == NotificationType.bonus_data || type == NotificationType.boost_added;
            if (isBoost) {
                PendingNotificationManager.this.dataProvider.getFormatter().adapter.onEventReceived(pendingNotification);
            }
        }
    };

    public final Runnable viewNotificationAction = () -> {
        // Runs even when pendingNotification is null, passing null to the adapter and logging an
        // empty title with value 0.
        PendingNotificationManager.this.dataProvider.getFormatter().adapter.onEventHandled(pendingNotification);
        AnalyticsTracker.logEvent("notificationDialogTapped",
                "Notification",
                "Notification Dialog",
                pendingNotification != null ? pendingNotification.title : "",
                0);
    };

}
