/*
 * Creates the PaymentApi proxy from the Retrofit qualified "base", sharing its client, base URL
 * and converters with the other "base" services.
 */
package com.alsabex.selfcare.core.di

import app.api.PaymentApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

object PaymentApiFactory : Function2<Scope, ParametersHolder, PaymentApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentApi {
        return scope.get<Retrofit>(
            qualifier = named("base")
        ).create(PaymentApi::class.java)
    }
}
