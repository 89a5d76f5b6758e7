package com.alsabex.selfcare

import component.DependencyProvider
import app.di4.ProviderGroup
import app.di4.ProviderRegistry
import repository.ApiRepository
import telemetry.Telemetry

/**
 * Each getter returns one constructor argument, whose name differs from the getter's: getRouter
 * returns apiComponent, and getStorage returns cacheComponent.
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

}
