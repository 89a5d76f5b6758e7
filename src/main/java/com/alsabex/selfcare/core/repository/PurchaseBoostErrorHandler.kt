/*
 * Turns a failed boost purchase into a failure popup, shown through the repository's dashboard
 * callbacks with no popup content attached.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.selfcare.core.controller.transport.TransportLayerException
import api.result.ApiResult

internal class PurchaseBoostErrorHandler(private val `$repo`: TelcoRepositoryV4) : (Throwable) -> Unit  { override fun invoke(error: Throwable) {
            // Errors that are not transport errors still produce a popup, with code 0, an empty
            // title and a null message.
            val transportError: TransportLevelException? = error as? TransportLevelException
            `$repo`.dashboardCallbacks.showPopup(ApiResult(false, -1, TransportLayerException(
                transportError?.errorCode ?: 0,
                transportError?.errorTitle ?: "",
                transportError?.message
            )), null)
        } }
