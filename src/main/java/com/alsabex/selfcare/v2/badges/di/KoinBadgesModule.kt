/*
 * Registers the badge feature with Koin: two view models built from injected dependencies, a
 * QuestTracker binding, and BadgesApi instances created from a qualified Retrofit. The named
 * single builds that Retrofit once with its own OkHttpClient, and the BadgesApi factory fetches it
 * by the same qualifier, so the two names must match or resolution fails.
 */
package com.alsabex.selfcare.v2.badges.di

import app.api.BadgesApi
import app.config.AppConfig
import app.network2.NoOpInterceptor
import com.alsabex.selfcare.v2.badges.BadgesViewModel
import com.alsabex.selfcare.v2.badges.RouletteViewModel
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import quest.tracking.QuestCleverTapTracker
import quest.tracking.QuestTracker
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val badgesModule = module {

    viewModel {
        BadgesViewModel(
            challengeRepository = get(),
            api = get(),
            benefitRepository = get(),
            appConfig = get(),
            sessionProvider = get(),
            userInfoProvider = get()
        )
    }
    viewModel {
        RouletteViewModel(
            useCase = get()
        )
    }
    // As a factory, each injection gets a new CleverTap-backed tracker.
    factory<QuestTracker> { QuestCleverTapTracker() }

    // Each request creates a new API proxy, but all of them share the one Retrofit below.
    factory<BadgesApi> {
        get<Retrofit>(named("clickstream_V2")).create(BadgesApi::class.java)
    }

    // Single, so one OkHttpClient and Retrofit back every BadgesApi. Interceptors run in the order
    // added, NoOpInterceptor before logging. The builder's base is the configured server.
    single(named("clickstream_V2")) {
        // Starting from a new OkHttpClient means this client does not share a connection pool or
        // dispatcher with other clients in the graph.
        val okHttpClient = OkHttpClient().newBuilder()
            .addInterceptor(get<NoOpInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .build()

        // The Retrofit.Builder, NoOpInterceptor, HttpLoggingInterceptor and Gson must be defined
        // in the graph, or this throws on first use.
        get<Retrofit.Builder>()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }
}
