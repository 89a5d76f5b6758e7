/*
 * Sends the addon action through AccountApi's setGeneralUpdate, passes it to g0_2.g and maps each
 * result into a PopupStatusResponse.
 */
package com.alsabex.selfcare.ui.dialog.discount

import api2.AccountApi
import androidx.compose.foundation.text.g0_2
import app.account.parser.PopupStatusResponse
import com.alsabex.selfcare.util.SingleSuccessResponseJsonMapper

class DiscountAddonRepository(val api: DiscountAddonApi, private val service: AccountApi) {

    /**
     * addonId must be non-null; the assertion throws before any request is made.
     */
    fun buyDiscountAddon(addonId: String?, mAction: String, requestMeta: String?) =
            g0_2.g(service.setGeneralUpdate(addonId!!, mAction, requestMeta))
                    .map { PopupStatusResponse(SingleSuccessResponseJsonMapper(it)) }
}
