/*
 * Exposes the crashlytics_a_b_test key, with checkUser set, as a Boolean.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface CrashlyticsRC {
    @Config(key = "crashlytics_a_b_test", checkUser = true)
    fun isChatWidgetServiceDisabled(): Boolean
}
