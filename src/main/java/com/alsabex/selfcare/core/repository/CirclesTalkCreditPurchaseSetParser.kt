package com.alsabex.selfcare.core.repository

import org.json.JSONObject
import response.CirclesTalkCreditResponse

/**
 * Wraps the whole object; CirclesTalkCreditResponse does all the field parsing.
 */
object CirclesTalkCreditPurchaseSetParser : (JSONObject) -> CirclesTalkCreditResponse {
    override fun invoke(data: JSONObject) = CirclesTalkCreditResponse(data)
}
