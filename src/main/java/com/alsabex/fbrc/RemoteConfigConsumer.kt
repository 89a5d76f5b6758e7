/*
 * Callback contract with a single no-argument method that returns nothing.
 */
package com.alsabex.fbrc

interface RemoteConfigConsumer {
    fun onRemoteConfigReady()
}
