/*
 * Source of raw string values by key, read by FirebaseRemoteConfigMethod.invoke on each call.
 */
package com.alsabex.fbrc

interface RemoteConfig {
    fun getString(key: String): String
}
