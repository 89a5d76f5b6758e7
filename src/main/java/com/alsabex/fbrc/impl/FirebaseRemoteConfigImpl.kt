package com.alsabex.fbrc.impl

import android.util.Log
import co.b
import com.alsabex.fbrc.RemoteConfig
import org.json.JSONException
import us.f_2
import vs.h_2

class FirebaseRemoteConfigImpl(private val fbrc: f_2) : RemoteConfig {
    /**
     * Looks the key up in getHandler.c, then getHandler.d, and returns "" with a warning when
     * neither has it.
     */
    override fun getString(key: String): String {
        val getHandler = fbrc.g
        val activatedConfigs = h_2.b(getHandler.c)
        val value = if (activatedConfigs != null) {
            try {
                activatedConfigs.b.i(key)
            } catch (e: JSONException) {
                null
            }
        } else {
            null
        }

        return if (value != null) {
            // Hand the key and the activated configs to every registered listener
            val activatedContainer = h_2.b(getHandler.c)
            if (activatedContainer != null) {
                // Listeners are notified only when the value came from the first source. The set
                // is iterated under its own lock, and each call is handed to getHandler.b.
                synchronized(getHandler.a) {
                    for (listener in getHandler.a as HashSet<b>) {
                        getHandler.b.execute { listener.a(key, activatedContainer) }
                    }
                }
            }
            value
        } else {
            val defaultConfigs = h_2.b(getHandler.d)
            val defaultValue = if (defaultConfigs != null) {
                try {
                    defaultConfigs.b.i(key)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            defaultValue
                ?: run {
                    // The last fallback is an empty string, never null.
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "No value of type '%s' exists for parameter key '%s'.",
                            "String", key
                        )
                    )
                    ""
                }
        }
    }
}
