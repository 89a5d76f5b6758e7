/*
 * Forwards the synced settings map as it is to the analytics callbacks as a tracked event.
 */
package com.alsabex.selfcare.core.repository

internal class SyncSettingsSuccessHandler(private val `$repo`: TelcoRepositoryV4) : (HashMap<String, Any?>) -> Unit  { override fun invoke(it: HashMap<String, Any?>) {
            `$repo`.analyticsCallbacks.trackEvent(it)
        } }
