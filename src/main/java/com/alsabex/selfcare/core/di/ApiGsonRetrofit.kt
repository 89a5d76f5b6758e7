/*
 * Builds a Retrofit for Koin from the Retrofit.Builder resolved in the scope, using the
 * OkHttpClient qualified as "api_client" and a fresh GsonConverterFactory built around the scope's
 * Gson.
 */
package com.alsabex.selfcare.core.di

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiGsonRetrofit : Function2<Scope, ParametersHolder, Retrofit> {
    /**
     * The parameters holder is ignored, so every call resolves the same dependencies from the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        return scope.get<Retrofit.Builder>()
            .client(
                scope.get<OkHttpClient>(
                    qualifier = named("api_client")
                )
            )
            .addConverterFactory(GsonConverterFactory.create(scope.get<Gson>()))
            .build()
    }
}
