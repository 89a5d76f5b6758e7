/*
 * Declares a Koin module that binds six interfaces to singleton implementations and resolves every
 * constructor argument with get() from the same Koin graph. Because createdAtStart is true, Koin
 * builds these singletons as soon as it starts rather than on first lookup.
 */
package com.alsabex.selfcare.core.di.controller

import org.koin.dsl.module
import org.koin.android.ext.koin.androidApplication
import component.DependencyProvider
import appstate.AppStateMonitor
import appstate.AppStateObserver
import com.alsabex.selfcare.AppDependencies
import app.di4.ProviderGroup
import app.di4.ProviderRegistry
import app.dispatch2.EventRouter
import events.EventDispatcher
import app.notifications.NotificationComponent
import app.provider.AppProviders
import telemetry.NotificationTelemetry
import telemetry.Telemetry

val appControllerModule = module(createdAtStart = true) {
    single<DependencyProvider> {
        AppDependencies(
            get(),
            get(),
            get(),
            get()
        )
    }

    single<ProviderRegistry> {
        // androidApplication() returns the Application given to Koin at startup, so this binding
        // needs Koin to have been started with an Android context.
        NotificationComponent(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single<ProviderGroup> {
        // Hands Koin the existing companion instance instead of constructing one, so this object
        // is shared rather than created by Koin.
        AppProviders.Companion.instance
    }

    single<Telemetry> { NotificationTelemetry(get()) }

    single<EventDispatcher> { EventRouter() }

    single<AppStateObserver> { AppStateMonitor() }
}
