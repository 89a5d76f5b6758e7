/*
 * Creates the SubscriptionApi proxy from the Retrofit qualified "base", so subscription calls
 * share that instance's client, base URL and converters with the other services.
 */
package com.alsabex.selfcare.core.di

import app.api.SubscriptionApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

object SubscriptionApiFactory : Function2<Scope, ParametersHolder, SubscriptionApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriptionApi {
        return scope.get<Retrofit>(
            qualifier = named("base")
        ).create(SubscriptionApi::class.java)
    }
}
