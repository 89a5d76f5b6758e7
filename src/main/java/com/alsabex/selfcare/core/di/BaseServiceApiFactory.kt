/*
 * Creates the BaseServiceApi proxy from the Retrofit qualified "base", so its endpoints use that
 * Retrofit's client, base URL and converter setup.
 */
package com.alsabex.selfcare.core.di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import serviceapi.BaseServiceApi

object BaseServiceApiFactory : Function2<Scope, ParametersHolder, BaseServiceApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BaseServiceApi {
        // Parameters are not read; only the qualifier selects the Retrofit.
        return scope.get<Retrofit>(
            qualifier = named("base")
        ).create(BaseServiceApi::class.java)
    }
}
