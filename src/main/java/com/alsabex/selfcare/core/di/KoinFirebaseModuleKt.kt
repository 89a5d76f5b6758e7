/*
 * Wires Firebase Remote Config into Koin: a settings single feeds the Remote Config single, which
 * merges two XML default sets into string values, starts a fetch-and-activate and registers an
 * update listener before being returned. FlagProvider is bound to AppInstrumentationRCProvider.
 */
package com.alsabex.selfcare.core.di

import androidx.compose.ui.text.style.m_2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.AppInstrumentationRCProvider
import app.session.FlagProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit

val firebaseModule =
    module {
        single<FirebaseRemoteConfigSettings> {
            // 12 hours, so 43,200 seconds must pass before a cached config is fetched again.
            val cacheExpiration = TimeUnit.HOURS.toSeconds(12)
            val builder = FirebaseRemoteConfigSettings.Builder()
            builder.setMinimumFetchIntervalInSeconds(cacheExpiration)
            builder.build()
        }

        single<FirebaseRemoteConfig> {
            // Needed to read the XML default resources below.
            val context = androidContext()

            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val fetchSettings = get<FirebaseRemoteConfigSettings>()
            // The returned Task is not awaited, so the settings apply asynchronously while setup
            // continues.
            remoteConfig.setConfigSettingsAsync(fetchSettings)

            val defaults = m_2.remoteConfigDefaults(R.xml.remote_config_defaults, context)
            // putAll lets the variant file override any key also present in the base defaults.
            defaults.putAll(m_2.remoteConfigDefaults(R.xml.remote_config_defaults_variant, context))

            // Defaults are stored as strings; byte arrays are decoded into text
            val stringDefaults = HashMap<String, Any>()
            for ((key, value) in defaults) {
                if (value is ByteArray) {
                    // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                    stringDefaults[key] = String(value)
                    continue
                }
                stringDefaults[key] = value.toString()
            }
            remoteConfig.setDefaultsAsync(stringDefaults)

            // Fetches, then activates what was fetched; the listener hears of the outcome either way.
            remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigFetchListener(this))

            // Registered on the same instance that is returned, so it stays attached for the
            // lifetime of this singleton.
            val listener = RemoteConfigUpdateListener(remoteConfig)
            remoteConfig.addOnConfigUpdateListener(listener)

            return@single remoteConfig
        }

        single<FlagProvider> { AppInstrumentationRCProvider() }
    }
