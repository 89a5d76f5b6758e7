/*
 * Turns a failed add-on subscription into a failure dialog, shown through the dashboard callbacks
 * with no popup attached.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.selfcare.core.controller.transport.TransportLayerException
import api.result.ApiResult

internal class SubscribeGeneralAddonErrorHandler(private val `$repo`: TelcoRepositoryV4) : (Throwable) -> Unit  { override fun invoke(error: Throwable) {
            // Only the code and message come from a transport error, and every other field is
            // zero, empty or null. Any other error gives code 0.
            val transportError: TransportLevelException? = error as? TransportLevelException
            `$repo`.dashboardCallbacks.showDialog(ApiResult(false, -1, TransportLayerException(transportError?.errorCode ?:
                    0, 0, "", transportError?.message, "", 0L, "", 0L, null, null)), null)
        } }
