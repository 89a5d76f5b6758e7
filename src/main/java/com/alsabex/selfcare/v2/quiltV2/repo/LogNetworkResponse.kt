/*
 * Logs a debug message for each response received from the network, without inspecting it.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import logging.Logger2

internal object LogNetworkResponse: (QuiltResponseV2) -> Unit {
    override fun invoke(response: QuiltResponseV2) {
        Logger2.debug("Response from network!")
    }
}
