package com.alsabex.selfcare.discover.dailypack

import b40.a_2

/**
 * Failures are only handed to a_2.b; nothing here changes the UI.
 */
internal object RedeemDailyPackErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        a_2.b(throwable)
    }
}
