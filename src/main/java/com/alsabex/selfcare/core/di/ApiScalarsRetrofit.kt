/*
 * Builds a Retrofit on the "api_client" OkHttpClient with two converters: scalars first, then Gson
 * from the scope.
 */
package com.alsabex.selfcare.core.di

import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiScalarsRetrofit : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        // Retrofit asks converter factories in the order added, so a String or primitive body goes
        // to the scalars converter and any other type falls through to Gson; reversing the order
        // would let Gson claim String too.
        return scope.get<Retrofit.Builder>()
            .client(
                scope.get<OkHttpClient>(
                    qualifier = named("api_client")
                )
            )
            .addConverterFactory(scope.get<ScalarsConverterFactory>())
            .addConverterFactory(
                scope.get<GsonConverterFactory>()
            )
            .build()
    }
}
