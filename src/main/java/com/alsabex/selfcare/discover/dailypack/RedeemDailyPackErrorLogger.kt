package com.alsabex.selfcare.discover.dailypack

import timber.log.Timber

/**
 * Failures are only handed to Timber.e; nothing here changes the UI.
 */
internal object RedeemDailyPackErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
