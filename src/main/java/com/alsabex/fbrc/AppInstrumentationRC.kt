/*
 * Reads the app_instrumentation_enabled_v2 remote config key as a Boolean switch.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface AppInstrumentationRC {

    @Config(key = "app_instrumentation_enabled_v2")
    fun isAppInstrumentationEnabled(): Boolean
}
