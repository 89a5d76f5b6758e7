/*
 * Creates the BaseRestApi proxy from the Retrofit qualified "base", so its calls share that
 * instance's client, base URL and converters.
 */
package com.alsabex.selfcare.core.di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import restapi.BaseRestApi
import retrofit2.Retrofit

object BaseRestApiFactory : Function2<Scope, ParametersHolder, BaseRestApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BaseRestApi {
        // Fails at resolution if no Retrofit is registered under "base".
        return scope.get<Retrofit>(
            qualifier = named("base")
        ).create(BaseRestApi::class.java)
    }
}
