package notifier;

import android.os.Bundle;

import java.util.List;

import app.notification.model.NotificationItem;

/**
 * In-app notifications: showing one now, keeping a queue of pending ones and the flags that decide
 * whether a notification may be shown.
 */
public interface NotificationHandler {

    void showNotification(NotificationItem item, Runnable completionListener);

    void cancelAll();

    void setSuppressed(boolean suppressed);

    void enqueue(NotificationItem notificationItem, boolean delayed);

    List<NotificationItem> getPendingNotifications();

    void clearAll();

    void showGenericNotification(String title, String text, boolean isPasswordChanged, Bundle bundle, int tag);

    void notifyItemsChanged();

    void setForeground(boolean foreground);
}
