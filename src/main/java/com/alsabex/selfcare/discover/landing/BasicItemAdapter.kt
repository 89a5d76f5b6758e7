package com.alsabex.selfcare.discover.landing

/**
 * An event list adapter of the discover landing screen that can report its loading state again
 * when a load is retried.
 */
interface BasicItemAdapter {
    fun onLoadRetry()
}
