package com.alsabex.fbrc.impl

import com.alsabex.fbrc.RemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseRemoteConfigImpl(private val fbrc: FirebaseRemoteConfig) : RemoteConfig {
    /**
     * Looks the key up in the activated configs, then in the defaults, and returns "" with a
     * warning when neither has it.
     */
    override fun getString(key: String): String = fbrc.getString(key)
}
