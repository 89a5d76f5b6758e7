/*
 * Logs why saving to cache failed and returns the response it holds, so callers still get the
 * network data.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import logging.Logger2

internal class LogCacheSaveError(private val data: QuiltResponseV2) :
    (Throwable) -> QuiltResponseV2 {
    override fun invoke(error: Throwable): QuiltResponseV2 {
        Logger2.error("Unable to save cache: ${error.message}")
        return data
    }
}
