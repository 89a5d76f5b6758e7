package com.alsabex.selfcare.data.model.notification;

import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;

import java.util.ArrayList;

public interface NotificationDao {
    ArrayList getNotifications();

    io.reactivex.Flowable<java.util.List<NotificationModel2>> getAllNotifications();

    /**
     * Takes a raw List and returns a raw ArrayList, so element types aren't checked by the compiler.
     */
    ArrayList addAll(java.util.List notifications);

    int markPortInAsRead();

    int deleteAll();

    int markAllAsRead();
}
