/*
 * Koin module that builds one Retrofit instance under the name instrumentation and shares it. The
 * Retrofit instance sits on a copy of the default OkHttpClient and uses the shared Gson for
 * conversion. Factories create BeaconService from that Retrofit and assemble SessionComposite from
 * five session objects.
 */
package com.alsabex.instrumentation.di

import app.beacon.BeaconService
import app.network3.BaseUrlInterceptor
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.session.AccountDetails
import app.session.FlagProvider
import app.session.SessionComposite
import app.session.SessionHolder
import app.session.SessionLifecycle
import app.session.UserSession

val instrumentationModule = module {
  single(qualifier = named("instrumentation")) {
    // newBuilder copies the shared default client, so adding interceptors here leaves the shared
    // client unchanged; the interceptors run in the order they are added.
    val client = get<OkHttpClient>(qualifier = named("default")).newBuilder().addInterceptor(get<HttpLoggingInterceptor>()).addInterceptor(get<BaseUrlInterceptor>()).build()
    get<Retrofit.Builder>().client(client).baseUrl("https://beacon.example").addConverterFactory(GsonConverterFactory.create(get<Gson>())).build()
  }
  // Being a factory, each injection creates a new service proxy, and every proxy uses the single
  // Retrofit.
  factory { get<Retrofit>(qualifier = named("instrumentation")).create(BeaconService::class.java) }
  factory { SessionComposite(get<SessionHolder>(), get<FlagProvider>(), get<UserSession>(), get<AccountDetails>(), get<SessionLifecycle>()) }
}
