/*
 * On a successful boost purchase, shows the returned popup with a result built from the response's
 * status code.
 */
package com.alsabex.selfcare.core.repository

import app.account.parser.PopupResponse
import api.result.ApiResult

internal class PurchaseBoostSuccessHandler(private val `$repo`: TelcoRepositoryV4) : (PopupResponse) -> Unit  { override fun invoke(it: PopupResponse) {
            `$repo`.dashboardCallbacks.showPopup(ApiResult.withCode(it.status), it.popup)
        } }
