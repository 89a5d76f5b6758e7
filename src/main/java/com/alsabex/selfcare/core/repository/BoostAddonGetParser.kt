package com.alsabex.selfcare.core.repository

import org.json.JSONArray
import response.BoostAddonGetResponse

/**
 * Wraps the whole array; BoostAddonGetResponse does all the field parsing.
 */
object BoostAddonGetParser : (JSONArray) -> BoostAddonGetResponse {
    override fun invoke(data: JSONArray) = BoostAddonGetResponse(data)
}
