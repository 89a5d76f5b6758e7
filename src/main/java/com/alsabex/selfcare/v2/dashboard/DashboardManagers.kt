package com.alsabex.selfcare.v2.dashboard

import app.di4.ProviderGroup
import app.provider.BillingProvider
import app.provider.HandlerListenerRegistry
import app.provider.ViewListenerRegistry
import app.selfcare.ItemListener
import app.selfcare.ScreenListener
import app.selfcare.TickListener
import app.selfcare.ViewActionListener
import component.DependencyProvider

/*
 * The dashboard's listener managers under their manager names: the data manager is the session's
 * provider group, whose config holds the account listeners, whose session holds the notification
 * listeners and whose formatter holds the home screen listeners. Listeners added here run on the
 * dispatching thread.
 */

fun DependencyProvider.getDataManager(): ProviderGroup = getSession()

fun ProviderGroup.getAccountManager(): BillingProvider = config

fun ProviderGroup.getNotificationManager(): HandlerListenerRegistry = session

fun ProviderGroup.getHomeManager(): ViewListenerRegistry = formatter

fun BillingProvider.addAccountListener(listener: ScreenListener) = addListener(listener, null)

fun BillingProvider.removeAccountListener(listener: ScreenListener) = removeListener(listener)

fun BillingProvider.addNotificationListener(listener: ItemListener<*>) = addListener(listener, null)

fun BillingProvider.removeNotificationListener(listener: ItemListener<*>) = removeListener(listener)

fun BillingProvider.addExtraListener(listener: TickListener) = addTickListener(listener)

fun BillingProvider.removeExtraListener(listener: TickListener) = removeTickListener(listener)

fun HandlerListenerRegistry.addNotificationListener(listener: ItemListener<*>) = addListener(listener)

fun HandlerListenerRegistry.removeNotificationListener(listener: ItemListener<*>) = removeListener(listener)

fun ViewListenerRegistry.addHomeUIListener(listener: ViewActionListener) = register(listener, null)

fun ViewListenerRegistry.removeHomeUIListener(listener: ViewActionListener) = unregister(listener)
