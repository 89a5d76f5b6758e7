package com.alsabex.selfcare.discover.dailypack

import timber.log.Timber

/**
 * Failures are only handed to Timber.e; nothing here changes the UI.
 */
internal object ViewDailyPackActiveItemErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
