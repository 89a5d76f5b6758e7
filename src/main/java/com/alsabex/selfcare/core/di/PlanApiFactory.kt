/*
 * Creates the PlanApi proxy from the Retrofit registered under "base", so plan calls use that
 * instance's client and converters.
 */
package com.alsabex.selfcare.core.di

import app.api.PlanApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

object PlanApiFactory : Function2<Scope, ParametersHolder, PlanApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlanApi {
        return scope.get<Retrofit>(
            qualifier = named("base")
        ).create(PlanApi::class.java)
    }
}
