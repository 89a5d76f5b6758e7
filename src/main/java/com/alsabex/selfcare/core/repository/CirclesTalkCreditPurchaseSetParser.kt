/*
 * Wraps a Preferences response unchanged in StatusResponse, which is imported here as
 * CirclesTalkCreditResponse.
 */
package com.alsabex.selfcare.core.repository

import app.account.parser.StatusResponse as CirclesTalkCreditResponse
import json.Preferences

object CirclesTalkCreditPurchaseSetParser : (Preferences) -> CirclesTalkCreditResponse {
    override fun invoke(data: Preferences) = CirclesTalkCreditResponse(data)
}
