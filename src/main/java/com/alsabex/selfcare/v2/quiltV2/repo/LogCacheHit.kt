/*
 * Logs a debug message for each response emitted from the cache, without using the response.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import logging.Logger2

internal object LogCacheHit: (QuiltResponseV2) -> Unit {
    override fun invoke(response: QuiltResponseV2) {
        Logger2.debug("Response from cache!")
    }
}
