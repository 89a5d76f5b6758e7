/*
 * Keeps a set of dashboard listeners attached to the session's config, session and formatter
 * objects while the owner is started. The constructor stores the listeners, takes the session
 * group from the dependency provider and registers itself as a lifecycle observer. ON_START adds
 * each listener and ON_STOP removes the same ones, so registration repeats on every start and stop
 * cycle.
 */
package com.alsabex.selfcare.v2.dashboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.alsabex.selfcare.dashboard.telco.view.BaseDashBoardFragment
import component.DependencyProvider
import app.selfcare.ItemListener
import app.selfcare.ScreenListener
import app.selfcare.TickListener
import app.selfcare.ViewActionListener
import app.di4.ProviderGroup

class DashboardPresenter(
    owner: LifecycleOwner,
    applicationController: DependencyProvider,
    accountListener: BaseDashBoardFragment.PayNowCallback,
    notificationListener: ItemListener<*>,
    homeUIListener: BaseDashBoardFragment.RefreshCallback,
    dashboardListener: TickListener?,
) : LifecycleObserver {

    /**
     * The fields use other interface types than the constructor parameters, so PayNowCallback must
     * be a ScreenListener and RefreshCallback a ViewActionListener.
     */
    private val accountListener: ScreenListener
    private val notificationListener: ItemListener<*>
    private val dashboardListener: TickListener?
    private val homeUIListener: ViewActionListener
    private val sessionState: ProviderGroup

    init {
        this.accountListener = accountListener
        this.notificationListener = notificationListener
        this.homeUIListener = homeUIListener
        this.dashboardListener = dashboardListener

        sessionState = applicationController.getSession()
        owner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun register() {
        sessionState.run {
            config.addListener(accountListener, null)
            config.addListener(notificationListener, null)
            session.addListener(notificationListener)
            formatter.register(homeUIListener, null)
            // The tick listener is optional; when it is null nothing is added or removed for it.
            dashboardListener?.let {
                config.addTickListener(it)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun unregister() {
        sessionState.run {
            config.removeListener(accountListener)
            config.removeListener(notificationListener)
            session.removeListener(notificationListener)
            formatter.unregister(homeUIListener)
            dashboardListener?.let {
                config.removeTickListener(it)
            }
        }
    }
}
