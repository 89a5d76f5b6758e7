package com.alsabex.selfcare.data.model.notification;

import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;

import java.util.ArrayList;

public interface NotificationDao {
    ArrayList getNotifications();

    FlowableFlatMapMaybe observeNotifications();

    /**
     * Takes and returns raw ArrayLists, so element types aren't checked by the compiler.
     */
    ArrayList insertNotifications(ArrayList notifications);

    int getNotificationCount();

    int getUnreadCount();

    int getVersion();
}
