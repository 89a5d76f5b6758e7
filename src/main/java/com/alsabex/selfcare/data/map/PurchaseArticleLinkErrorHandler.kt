/*
 * Error callback that logs the given Throwable at debug level and returns.
 */
package com.alsabex.selfcare.data.map

import logging.Logger2

internal object PurchaseArticleLinkErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger2.d(error)
    }
}
