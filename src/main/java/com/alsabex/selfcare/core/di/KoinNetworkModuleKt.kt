/*
 * Registers the Koin definitions that build the app's OkHttp clients. Interceptors,
 * authenticators, the trust manager, the certificate pinner, the user agent and the disk cache are
 * declared as factories or singletons, and the clients fetch them by type or by name. A base
 * client named "default" holds the shared timeouts and header interceptors. The clients
 * "api_client", "redirect_client", "api_client_with_caching" and "legacy_client" each copy it with
 * newBuilder and add their own interceptors and authenticator. The application object must
 * implement RetryableSession and SessionHandler for those bindings to resolve.
 */
package com.alsabex.selfcare.core.di

import android.os.Build
import app.network3.BaseUrlInterceptor
import app.network3.FeatureTypeInterceptor
import app.network3.HttpErrorInterceptor
import app.network3.OfflineCacheInterceptor
import app.network3.TokenAuthenticator
import app.network3.TokenRefreshInterceptor
import app.config.AppConfig
import app.network.AuthHeaderInterceptor
import com.alsabex.fbrc.AbTestRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.InfosecRC
import com.alsabex.modules.login.api.service.AbTestHeaderInterceptor
import com.alsabex.modules.login.api.service.MockUserPathInterceptor
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.modules.login.api.service.VersionLocaleInterceptor
import com.alsabex.selfcare.dashboard.telco.repo.network.ForbiddenResponseInterceptor
import com.alsabex.selfcare.dashboard.telco.repo.network.RequestParamsInterceptor
import com.alsabex.selfcare.dashboard.telco.repo.network.SigningInterceptor
import com.alsabex.selfcare.dashboard.telco.repo.network.TokenRefreshAuthenticator
import com.alsabex.selfcare.util.rollingfilelogger.networklogger.LoggingInterceptor
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.ChuckerFlags
import app.network2.NoOpInterceptor
import app.prefs.CredentialsPreferences
import app.session.RetryableSession
import java.lang.reflect.Proxy
import java.security.KeyStore
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import ecom.auth.RedirectAuthenticator
import session.SessionHandler
import session.UserSession

val networkModule = module {
    // Wildcard patterns match only one subdomain level and not the bare host, so each bare host
    // gets its own entries. A connection to a pinned host passes when any one of that host's pins
    // matches a certificate in the chain. This pinner is used only by the default client, and only
    // when it talks to the production URL.
    factory {
        CertificatePinner.Builder()
            .add(
                "*.provider-one.example",
                "sha256/NLFzqTrUshXxM/pTu2jZgM+xQA1LQQDXK9Yq/Tx/E8w=",
                "sha256/amMeV6gb9QNx0Zf7FtJ19Wa/t2B7KpCF/1n2Js3UuSU",
                "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=",
                "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=",
                "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q="
            )
            .add(
                "*.provider-two.example",
                "sha256/d5X2WSdQM32sysoXEW09rO9XEInkYpK7EY9UPrKWtqY=",
                "sha256/amMeV6gb9QNx0Zf7FtJ19Wa/t2B7KpCF/1n2Js3UuSU=",
                "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=",
                "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=",
                "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o="
            )
            .add("provider-one.example", "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=")
            .add("provider-one.example", "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=")
            .add("provider-two.example", "sha256/aCdH+LpiG4fN07wpXtXKvOciocDANj0daLOJKNJ4fx4=")
            .add("provider-two.example", "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=")
            .build()
    }

    // Passing a null KeyStore makes the factory use the platform's default trusted certificates.
    // first() throws if no X509TrustManager comes back. The bind lets callers resolve the same
    // definition as a plain TrustManager.
    factory<X509TrustManager> {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    } bind TrustManager::class

    // Being a single, the string is built once, so a later locale change is not reflected. A
    // device on Android 14 in the US locale ends with "Android/14 <model>/en_US".
    single(named("User-Agent")) {
        "selfcare/7.74.0-HMS-SG Android/${Build.VERSION.RELEASE} ${Build.MODEL}/${Locale.getDefault()}"
    }

    // A factory, so each resolution builds a new proxy and data store along with the interceptor.
    factory {
        val userAgent: String = get(named("User-Agent"))
        val userSession: CredentialsPreferences = get()
        // Builds the feature flags proxy backed by the data store of its category.
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        // Fails with IllegalArgumentException before any proxy is made, since Proxy can only
        // implement interfaces and the data store needs the category.
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Every call on the returned object is routed through FeatureFlagsInvocationHandler, which
        // reads from the category's data store.
        val featureFlags = Proxy.newProxyInstance(
            FeatureFlagsFactory.context.classLoader,
            arrayOf(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(FeatureFlagsFactory.context, category), "FeatureFlags")
        ) as FeatureFlags
        RequestParamsInterceptor(userAgent, userSession, featureFlags, FirebaseHelper.create(InfosecRC::class.java))
    }

    factory { SigningInterceptor(get(named("User-Agent")), get()) }
    factory { VersionLocaleInterceptor(get()) }
    factory { AuthHeaderInterceptor(get()) }
    factory { AbTestHeaderInterceptor(FirebaseHelper.create(AbTestRC::class.java)) }
    factory { BaseUrlInterceptor(get()) }
    // The type is given explicitly, so the UserSession definition is resolved rather than one
    // inferred from the constructor.
    factory { MockUserPathInterceptor(get<UserSession>()) }

    factory { LoggingInterceptor() }

    factory {
        ForbiddenResponseInterceptor(get(), get(), get())
    }

    // With level NONE this interceptor logs nothing, yet the derived clients still add it to their
    // chains.
    factory {
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    // A single, so one proxy and one interceptor are shared by every client that resolves this
    // type.
    single {
        // Builds the Chucker flags proxy backed by the data store of its category.
        val category = ChuckerFlags::class.java.getAnnotation(Category::class.java)
        require(ChuckerFlags::class.java.isInterface && category != null) {
            "Class ${ChuckerFlags::class.java} is not an interface or lacks @Category annotation"
        }
        val chuckerFlags = Proxy.newProxyInstance(
            FeatureFlagsFactory.context.classLoader,
            arrayOf(ChuckerFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(FeatureFlagsFactory.context, category), "ChuckerFlags")
        ) as ChuckerFlags
        // The notification flag is read, but only the context is passed on.
        androidContext()
        chuckerFlags.chuckerNotifsEnabled()
        NoOpInterceptor(androidContext())
    }

    factory { OfflineCacheInterceptor(androidContext()) }

    factory { FeatureTypeInterceptor() }

    factory { HttpErrorInterceptor() }

    factory {
        TokenRefreshInterceptor()
    }

    // inject is lazy, so UserLoginApi is resolved on first use, not while this single is being
    // built. OkHttp calls an authenticator on 401 responses.
    single {
        TokenRefreshAuthenticator(
            logoutHandler = get(),
            credentialsPreferences = get(),
            userServiceProvider = inject<UserLoginApi>(),
            retryInterceptor = get(),
        )
    }

    // One shared instance serves both the caching and the legacy clients.
    single {
        TokenAuthenticator(
            session = get(),
            credentialsPreferences = get(),
            loginService = inject<UserLoginApi>(),
            signingInterceptor = get(),
        )
    }

    single {
        RedirectAuthenticator()
    }

    // The application handles a session that can't be restored; the authenticators hand it on.
    single<RetryableSession> { androidApplication() as RetryableSession }
    // Both casts fail with ClassCastException at resolution if the Application class lacks the
    // interface.
    single<SessionHandler> { androidApplication() as SessionHandler }

    // The derived clients reuse this client's interceptor list and connection pool, because
    // newBuilder copies its configuration.
    single(named("default")) {
        val appConfig = get<AppConfig>()
        OkHttpClient.Builder().apply {
            readTimeout(45, TimeUnit.SECONDS)
            connectTimeout(5, TimeUnit.SECONDS)

            // Application interceptors run in the order they are added, so each one sees the
            // request as changed by the ones before it.
            addInterceptor(get<VersionLocaleInterceptor>())
            addInterceptor(get<AbTestHeaderInterceptor>())
            addInterceptor(get<AuthHeaderInterceptor>())
            addInterceptor(get<ForbiddenResponseInterceptor>())
            addInterceptor(get<MockUserPathInterceptor>())
            // FeatureTypeInterceptor is added only when the flag is on at the moment this single
            // is first built, and a later flag change is ignored.
            if (FeatureFlags.getInstance().nonCircles())
                addInterceptor(get<FeatureTypeInterceptor>())
            if (appConfig.baseUrl.equals(appConfig.prodUri, ignoreCase = true))
                certificatePinner(get<CertificatePinner>())
            // Added last here, so in every derived client it runs before the interceptors those
            // clients append.
            addInterceptor(get<LoggingInterceptor>())
        }.build()
    }

    // The token refresh authenticator handles 401 replies, and TokenRefreshInterceptor runs last
    // among this client's application interceptors.
    single(named("api_client")) {
        get<OkHttpClient>(named("default"))
            .newBuilder()
            .addInterceptor(get<RequestParamsInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .authenticator(get<TokenRefreshAuthenticator>())
            .addInterceptor(get<TokenRefreshInterceptor>())
            .build()
    }

    // Same chain as api_client, except that RedirectAuthenticator answers auth challenges and no
    // token refresh interceptor is added.
    single(named("redirect_client")) {
        get<OkHttpClient>(named("default"))
            .newBuilder()
            .addInterceptor(get<RequestParamsInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .authenticator(get<RedirectAuthenticator>())
            .build()
    }

    // Uses the signing chain instead of request params, and adds the shared disk cache so
    // OfflineCacheInterceptor can work with cached responses.
    single(named("api_client_with_caching")) {
        get<OkHttpClient>(named("default"))
            .newBuilder()
            .addInterceptor(get<SigningInterceptor>())
            .addInterceptor(get<OfflineCacheInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .authenticator(get<TokenAuthenticator>())
            .cache(get<Cache>())
            .build()
    }

    // Like the caching client but without a cache. HttpErrorInterceptor runs before logging, and
    // token refresh runs last.
    single(named("legacy_client")) {
        get<OkHttpClient>(named("default"))
            .newBuilder()
            .addInterceptor(get<SigningInterceptor>())
            .addInterceptor(get<HttpErrorInterceptor>())
            .addInterceptor(get<HttpLoggingInterceptor>())
            .authenticator(get<TokenAuthenticator>())
            .addInterceptor(get<TokenRefreshInterceptor>())
            .build()
    }

    // 10 × 1024 × 1024 = 10,485,760 bytes in the app cache directory. It is kept as a single so
    // that only one Cache instance owns that directory.
    single {
        Cache(androidContext().cacheDir, 10L * 1024 * 1024)
    }
}
