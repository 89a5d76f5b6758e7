/*
 * Registers app-wide Koin singletons, mostly Android-context-backed stores for settings, session,
 * credentials and preferences. Each get() argument is resolved by the constructor's parameter type
 * from the Koin graph. Because of createdAtStart, a missing or failing definition surfaces when
 * Koin starts, not on first injection.
 */
package com.alsabex.selfcare.core.di

import appinfo.AppInfo
import appinfo.UserLoginStateStore
import auth.CredentialsProvider
import auth.LoginDataProvider
import com.alsabex.selfcare.SessionProvider
import com.alsabex.selfcare.data.local.application.AppVersionProviderImpl
import com.alsabex.selfcare.data.local.application.NotificationPreference
import com.alsabex.selfcare.data.local.application.PaymentPrefsStore
import com.alsabex.selfcare.data.local.application.SecurityDetails
import com.alsabex.selfcare.data.local.application.TransactionIdSetter
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.v2.login.LoginDataProviderImpl
import app.config.AppConfig
import network.NetworkDiagnosisSource
import network.TelephonyDiagnosisSource
import onboarding.OnboardingPrefs
import refresh.UiRefreshNotifier
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import app.prefs.CleverTapPreferences
import app.prefs.CredentialsPreferences
import app.prefs.CredentialsPreferencesWrapper
import app.prefs.CredentialsProfileSource
import app.session.ProfileSource
import app.prefs.CredentialsStore
import app.prefs.GuestPreferences
import app.prefs.GuestState
import app.prefs.SecurePreferences
import app.prefs.SessionPreferences
import app.prefs.UserPreferences
import app.session.AccountDetails
import app.session.SessionHolder
import app.session.SessionLifecycle
import session.UserSession
import app.session.UserSession as AppUserSession
import app.preferences.AppSettings
import app.sphere.SphereStore
import app.sphere.SphereStoreWrapper
import version.AppVersionProvider
import app.whatsnew.WhatsNewPreferences

// Every definition in this module is created eagerly when Koin starts.
val contextModule = module(createdAtStart = true) {
    single<AppVersionProvider> { AppVersionProviderImpl(androidContext()) }

    single<SessionHolder> { SessionProvider() }
    single<AccountDetails> { AppInfo(androidContext(), get()) }

    // All three constructor arguments come from the graph by type, so their definitions need not
    // appear earlier in this block.
    single<SessionLifecycle> {
        UserLoginStateStore(
            get(),
            get(),
            get()
        )
    }
    single<AppSettings> { AppSettings(androidContext()) }
    // Server address comes from the stored settings.
    single<AppConfig> {
        // The URL is set once from the settings read when this singleton is built; later changes
        // to those two keys do not reach this instance.
        AppConfig().apply {
            setServerUrl(
                get<AppSettings>().getString("setting_server_subdomain"),
                get<AppSettings>().getString("setting_server_url"),
            )
        }
    }
    // One instance answers requests for both CredentialsPreferences and session.UserSession.
    single<CredentialsPreferences> { CredentialsPreferences(androidContext()) } bind UserSession::class
    single<CredentialsProvider> { CredentialsPreferencesWrapper(get()) }
    // AppUserSession aliases app.session.UserSession, a different type from the
    // session.UserSession bound above, so each is served by its own object.
    single<AppUserSession> { SessionPreferences(androidContext(), get()) }
    single<NetworkDiagnosisSource> { TelephonyDiagnosisSource(androidContext()) }
    single<ProfileSource> { CredentialsProfileSource(get(), get(), get()) }
    single<NotificationPreference> { NotificationPreference(androidContext()) }
    // With no explicit type, this registers under UserPreferences and, through bind,
    // CredentialsStore, sharing one instance.
    single { UserPreferences(androidContext()) } bind CredentialsStore::class
    single<GuestState> { GuestPreferences(androidContext()) }
    single<SphereStore> { SphereStoreWrapper(get()) }
    // Untyped singles are registered only under their concrete class, so consumers must ask for
    // that class.
    single { UserGuide(androidContext()) }
    single { OnboardingPrefs(androidContext()) }
    single<LoginDataProvider> { LoginDataProviderImpl(androidContext(), get()) }
    single { WhatsNewPreferences(androidContext()) }
    single { SecurityDetails(androidContext()) }
    single { CleverTapPreferences(androidContext()) }
    // In this module, only TransactionIdSetter is registered, so requesting PaymentPrefsStore
    // directly finds no definition here.
    single<TransactionIdSetter> { PaymentPrefsStore(androidContext()) }
    single { SecurePreferences(androidContext()) }
    single { UiRefreshNotifier() }
}
