/*
 * On a successful add-on subscription, shows the returned popup as a dialog, with a result built
 * from the response's status code.
 */
package com.alsabex.selfcare.core.repository

import app.account.parser.PopupStatusResponse
import api.result.ApiResult

internal class SubscribeGeneralAddonSuccessHandler(private val `$repo`: TelcoRepositoryV4) : (PopupStatusResponse) -> Unit  { override fun invoke(it: PopupStatusResponse) {
            `$repo`.dashboardCallbacks.showDialog(ApiResult.withCode(it.status), it.popup)
        } }
