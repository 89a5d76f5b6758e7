package com.alsabex.selfcare.core.di

import android.util.Log
import androidx.compose.runtime.l0_2
import androidx.compose.ui.text.style.m_2
import ap.k_2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.AppInstrumentationRCProvider
import com.google.firebase.concurrent.FirebaseExecutors
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import config.ConfigSnapshot
import config.FetchContinuation
import firebase.ServiceLocator
import app.session.FlagProvider
import jsonlib.JsonDictionary
import jsonlib.JsonList
import listeners.DialogClickListener
import org.json.JSONException
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.list.ProductAccumulator
import remoteconfig.ConfigSettingsTask
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigRegistry
import remoteconfig.RemoteConfigSettings
import java.util.concurrent.TimeUnit

val firebaseModule =
    module {
        single<RemoteConfigSettings> {
            // 12 hours is 43,200 seconds, the minimum interval between fetches.
            val cacheExpiration = TimeUnit.HOURS.toSeconds(12)
            val builder = RemoteConfigSettings.Builder()
            if (cacheExpiration < 0L) {
                throw IllegalArgumentException(
                    "Minimum interval between fetches has to be a non-negative number. " +
                        "$cacheExpiration is an invalid argument",
                )
            }
            builder.minimumFetchInterval = cacheExpiration
            RemoteConfigSettings(builder)
        }

        single<RemoteConfig> {
            val context = androidContext()

            val remoteConfig = ServiceLocator.instance().component(RemoteConfigRegistry::class.java).defaultInstance()
            val fetchSettings = get<RemoteConfigSettings>()
            val realtimeListener = ConfigSettingsTask(remoteConfig, fetchSettings)
            k_2.c(remoteConfig.executor, realtimeListener)

            val defaults = m_2.e(R.xml.remote_config_defaults, context)
            // putAll overwrites matching keys, so a key in the variant defaults replaces the same
            // key from the base defaults.
            defaults.putAll(m_2.e(R.xml.remote_config_defaults_variant, context))

            // Defaults are stored as strings; byte arrays are decoded into text
            val stringDefaults = HashMap<String, String>()
            for ((key, value) in defaults) {
                if (value is ByteArray) {
                    stringDefaults[key] = String(value)
                    continue
                }
                // Any non-byte value is stored through its toString().
                stringDefaults[key] = value.toString()
            }

            // On a JSONException the error is logged and no defaults are stored. The return leaves
            // only this block, so the fetch and listener setup below still run.
            run defaultsBlock@{
                val container =
                    try {
                        ConfigSnapshot(
                            JsonDictionary(stringDefaults),
                            ConfigSnapshot.defaultsFetchTime,
                            JsonList(),
                            JsonDictionary(),
                            0L,
                        )
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                        k_2.e(null)
                        return@defaultsBlock
                    }
                remoteConfig.defaultsCache.d(container).r(
                    FirebaseExecutors.a(),
                    DialogClickListener(),
                )
            }

            val fetchHandler = remoteConfig.fetchHandler
            val metadata = fetchHandler.g
            val minimumFetchInterval =
                metadata.a.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.i)
            // The headers are copied, so the fetch-type header below goes only into this fetch and
            // leaves fetchHandler.h unchanged.
            val headers = HashMap(fetchHandler.h)
            headers["X-Firebase-RC-Fetch-Type"] = ConfigFetchHandler.FetchType.BASE.g() + "/1"

            val fetch = fetchHandler.e.b()

            val task =
                fetch.j(fetchHandler.c, FetchContinuation(fetchHandler, minimumFetchInterval, headers))
                    .r(FirebaseExecutors.a(), l0_2())
            task.r(remoteConfig.executor, ProductAccumulator(remoteConfig)).b(RemoteConfigFetchListener(this))

            val listener = RemoteConfigUpdateListener(remoteConfig)
            val updateListeners = remoteConfig.updateListeners
            // The listener is added and updates are started under one lock, so startUpdates always
            // sees this listener already in the list.
            synchronized(updateListeners) {
                updateListeners.listeners.add(listener)
                updateListeners.startUpdates()
            }

            // The instance is a single, so this fetch and listener setup runs once per Koin
            // container.
            return@single remoteConfig
        }

        single<FlagProvider> { AppInstrumentationRCProvider() }
    }
