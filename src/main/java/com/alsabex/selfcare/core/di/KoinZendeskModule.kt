package com.alsabex.selfcare.core.di

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ZendeskCsatPromptTriggerRC
import com.google.gson.Gson
import helpdesk.ZendeskCallbacks
import helpdesk.ZendeskConfig
import helpdesk.ZendeskUser
import io.reactivex.subjects.PublishSubject
import app.config.AppConfig
import domain.ZendeskAppConfigRepository
import domain.ZendeskCsatRepository
import domain.ZendeskUserInfoRepository
import domain.ZendeskUserRepository
import app.network2.NoOpInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.prefs.CredentialsPreferences
import app.prefs.SecurePreferences
import app.prefs.UserPreferences
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import network.upload.FileApi
import app.zendesk.ZendeskAppConfig
import app.zendesk.ZendeskCsatConfig
import app.zendesk.ZendeskUserInfo
import app.zendesk.ZendeskUserProvider

/**
 * Bindings for the Zendesk repositories and for the Retrofit client that backs file uploads.
 */
val zendeskModule = module {
    factory<ZendeskUserInfoRepository> {
        ZendeskUserInfo(get(), get())
    }
    factory<ZendeskAppConfigRepository> {
        ZendeskAppConfig(get())
    }
    // Arguments are fetched into named locals so the three preference types cannot be swapped when
    // passed positionally to ZendeskUserProvider.
    factory<ZendeskUserRepository> {
        val securePreferences = get<SecurePreferences>()
        val credentialsPreferences = get<CredentialsPreferences>()
        val userPreferences = get<UserPreferences>()
        ZendeskUserProvider(credentialsPreferences, securePreferences, userPreferences)
    }
    factory<ZendeskConfig> { ZendeskAppConfig(get()) }
    factory<ZendeskUser> { ZendeskUserProvider(get(), get(), get()) }
    single<ZendeskCallbacks> { PublishSubject.create() }
    // Being a factory, FirebaseHelper.create runs again each time this repository is injected.
    factory<ZendeskCsatRepository> {
        ZendeskCsatConfig(FirebaseHelper.create(ZendeskCsatPromptTriggerRC::class.java))
    }
    // One client and Retrofit for the app's lifetime. The "zendesk_web" qualifier keeps it apart
    // from other Retrofit bindings. Retrofit rejects a base URL whose path lacks a trailing slash,
    // so zenAcctUri must end with "/"; one that is no URL leaves the builder's server base (FileApi's
    // calls name their whole URL). Interceptors run in the order added.
    single(named("zendesk_web")) {
        OkHttpClient().newBuilder()
            .addInterceptor(get<NoOpInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .build().run {
                get<Retrofit.Builder>()
                    .client(this)
                    .run { get<AppConfig>().zenAcctUri.toHttpUrlOrNull()?.let { baseUrl(it) } ?: this }
                    .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
                    .build()
            }
    }
    // A new FileApi per injection, all sharing the single "zendesk_web" Retrofit and its OkHttp
    // connection pool.
    factory<FileApi> { get<Retrofit>(named("zendesk_web")).create(FileApi::class.java) }
}
