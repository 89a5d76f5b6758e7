/*
 * Declares two callbacks, onLoadRetry and onRefreshRequested, with no implementation here.
 */
package com.alsabex.selfcare.discover.landing

interface DiscoverLandingListener {
    fun onLoadRetry()

    fun onRefreshRequested()
}
