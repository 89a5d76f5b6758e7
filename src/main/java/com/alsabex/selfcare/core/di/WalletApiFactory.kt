/*
 * Creates the WalletApi proxy from the Retrofit qualified "dashboard", not "base", so wallet calls
 * use that instance's client and base URL.
 */
package com.alsabex.selfcare.core.di

import app.api.wallet.WalletApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

object WalletApiFactory : Function2<Scope, ParametersHolder, WalletApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WalletApi {
        return scope.get<Retrofit>(
            qualifier = named("dashboard")
        ).create(WalletApi::class.java)
    }
}
