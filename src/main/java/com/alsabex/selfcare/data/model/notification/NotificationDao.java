package com.alsabex.selfcare.data.model.notification;

import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;

import java.util.ArrayList;

public interface NotificationDao {
    ArrayList getNotifications();

    io.reactivex.Flowable<java.util.List<NotificationModel2>> getAllNotifications();

    /**
     * Returns a raw ArrayList, so the element type of the result isn't checked by the compiler.
     */
    ArrayList addAll(java.util.List<NotificationModel2> notifications);

    int markPortInAsRead();

    int deleteAll();

    int markAllAsRead();
}
