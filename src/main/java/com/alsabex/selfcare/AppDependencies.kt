/*
 * Implements DependencyProvider by handing out four injected components and three objects it
 * creates itself. SessionStore, UiManager and PreferencesComponent are built once per
 * AppDependencies instance, and their getters return that same object on every call.
 */
package com.alsabex.selfcare

import app.bridge.DashboardSync
import component.DependencyProvider
import component.PreferencesComponent
import component.SessionStore
import component.UiManager
import app.di4.ProviderGroup
import app.di4.ProviderRegistry
import repository.ApiRepository
import telemetry.Telemetry

/**
 * Each getter returns one constructor argument, whose name differs from the getter's: getRouter
 * returns apiComponent, and getStorage returns cacheComponent. dashboard gives the router's
 * DashboardSync.
 */
class AppDependencies (
        val apiComponent : ProviderRegistry,
        val cacheComponent : ApiRepository,
        val sessionComponent : ProviderGroup,
        val analyticsComponent : Telemetry
) : DependencyProvider{
    override fun getStorage(): ApiRepository =cacheComponent


    override fun getTelemetry(): Telemetry = analyticsComponent


    override fun getRouter(): ProviderRegistry  =  apiComponent

    override fun getSession(): ProviderGroup =sessionComponent

    /**
     * Not cached, so each call asks apiComponent for its services again.
     */
    override fun dashboard(): DashboardSync = apiComponent.getServices()

    /**
     * Created with this instance, so every caller of getSessionStore shares one store.
     */
    private val sessionStore = SessionStore()

    override fun getSessionStore(): SessionStore = sessionStore

    private val uiManager = UiManager()

    override fun uiManager(): UiManager = uiManager

    private val preferences = PreferencesComponent()

    override fun preferences(): PreferencesComponent = preferences

}
