package com.alsabex.selfcare.core.repository

/**
 * Forwards the whole synced map to trackEvent unchanged.
 */
internal class SyncSettingsSuccessHandler(private val `$repo`: TelcoRepositoryV4) : (Map<*, *>) -> Unit  { override fun invoke(it: Map<*, *>) {
            `$repo`.profileListenerProxy.trackEvent(it)
        } }
