/*
 * Logs a debug message after a response is written to cache, ignoring the response.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import logging.Logger2

internal object LogCacheSaved: (QuiltResponseV2) -> Unit {

    override fun invoke(quiltResponse: QuiltResponseV2) {
        Logger2.debug("Cache saved")
    }
}
