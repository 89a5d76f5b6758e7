package com.alsabex.selfcare.core.repository

import org.json.JSONArray
import response.BoostAddonHistoryResponse

/**
 * Wraps the whole array; BoostAddonHistoryResponse does all the field parsing.
 */
object BoostAddonHistoryGetParser : (JSONArray) -> BoostAddonHistoryResponse {
    override fun invoke(data: JSONArray) = BoostAddonHistoryResponse(data)
}
