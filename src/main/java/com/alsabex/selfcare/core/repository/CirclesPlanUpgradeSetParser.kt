package com.alsabex.selfcare.core.repository

import org.json.JSONObject
import response.CirclesPlanUpgradeResponse

/**
 * Wraps the whole object; CirclesPlanUpgradeResponse does all the field parsing.
 */
object CirclesPlanUpgradeSetParser : (JSONObject) -> CirclesPlanUpgradeResponse {
    override fun invoke(data: JSONObject) = CirclesPlanUpgradeResponse(data)
}
