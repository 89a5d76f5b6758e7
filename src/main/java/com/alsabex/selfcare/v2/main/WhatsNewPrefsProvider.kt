/*
 * Each invocation looks up WhatsNewPreferences by class on the object that c_2.i returns for the
 * stored callbacks, with both other arguments null.
 */
package com.alsabex.selfcare.v2.main

import android.content.ComponentCallbacks
import androidx.compose.foundation.relocation.c_2
import app.whatsnew.WhatsNewPreferences

class WhatsNewPrefsProvider(
    private val callbacks: ComponentCallbacks,
) : () -> WhatsNewPreferences {
    override fun invoke(): WhatsNewPreferences = c_2.i(callbacks).get<WhatsNewPreferences>(WhatsNewPreferences::class, null, null)
}
