/*
 * Ties the dashboard listeners to a lifecycle: on start it adds them to the account, notification
 * and home managers, and on stop it removes the same ones. The notification listener is added to
 * both the account manager and the notification manager. The optional extra listener is added only
 * when it is non-null.
 */
package com.alsabex.selfcare.v2.dashboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import component.DependencyProvider as ApplicationController
import app.selfcare.ScreenListener as AccountListener
import app.selfcare.TickListener as ExtraListener
import app.selfcare.ViewActionListener as HomeUIListener
import app.selfcare.ItemListener as NotificationListener

class DashboardLifecycleObserver (
    owner: LifecycleOwner,
    applicationController: ApplicationController,
    private val accountListener: AccountListener,
    private val notificationListener: NotificationListener<*>,
    private val homeUIListener: HomeUIListener,
    private val extraListener: ExtraListener?
) : LifecycleObserver {

    /**
     * Fetched once at construction. It is declared above the init block so it is already set when
     * addObserver runs, because addObserver can deliver ON_START at once to an owner that has
     * already started.
     */
    private val dataManager = applicationController.getDataManager()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun register(){
        dataManager.getAccountManager().addAccountListener(accountListener)
        dataManager.getAccountManager().addNotificationListener(notificationListener)
        dataManager.getNotificationManager().addNotificationListener(notificationListener)
        dataManager.getHomeManager().addHomeUIListener(homeUIListener)
        extraListener?.let {
            dataManager.getAccountManager().addExtraListener(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun unregister(){
        // Mirrors register call for call, so no listener stays attached to a manager after
        // ON_STOP.
        dataManager.getAccountManager().removeAccountListener(accountListener)
        dataManager.getAccountManager().removeNotificationListener(notificationListener)
        dataManager.getNotificationManager().removeNotificationListener(notificationListener)
        dataManager.getHomeManager().removeHomeUIListener(homeUIListener)
        extraListener?.let {
            dataManager.getAccountManager().removeExtraListener(it)
        }
    }

    init {
        owner.lifecycle.addObserver(this)
    }
}
