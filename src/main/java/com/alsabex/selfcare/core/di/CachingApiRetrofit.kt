/*
 * Builds a Retrofit on the OkHttpClient qualified "api_client_with_caching", with a
 * GsonConverterFactory created from the scope's Gson.
 */
package com.alsabex.selfcare.core.di

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object CachingApiRetrofit : Function2<Scope, ParametersHolder, Retrofit> {
    /**
     * The client qualifier is the only difference from the plain Gson API builder, so any response
     * caching comes from how that client is set up.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        return scope.get<Retrofit.Builder>()
            .client(
                scope.get<OkHttpClient>(
                    qualifier = named("api_client_with_caching")
                )
            )
            .addConverterFactory(GsonConverterFactory.create(scope.get<Gson>()))
            .build()
    }
}
