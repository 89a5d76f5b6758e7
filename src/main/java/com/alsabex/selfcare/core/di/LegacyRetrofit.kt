/*
 * Builds a Retrofit on the OkHttpClient qualified "legacy_client", converting bodies with a
 * GsonConverterFactory wrapped around the Gson resolved from the scope.
 */
package com.alsabex.selfcare.core.di

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object LegacyRetrofit : Function2<Scope, ParametersHolder, Retrofit> {
    /**
     * The builder, client and Gson all come from the scope; the parameters holder is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        return scope.get<Retrofit.Builder>()
            .client(
                scope.get<OkHttpClient>(
                    qualifier = named("legacy_client")
                )
            )
            .addConverterFactory(GsonConverterFactory.create(scope.get<Gson>()))
            .build()
    }
}
