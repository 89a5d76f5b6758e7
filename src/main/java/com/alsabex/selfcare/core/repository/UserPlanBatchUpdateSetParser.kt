package com.alsabex.selfcare.core.repository

import org.json.JSONObject
import response.UserPlanBatchUpdateResponse

/**
 * Wraps the whole object; UserPlanBatchUpdateResponse does all the field parsing.
 */
object UserPlanBatchUpdateSetParser : (JSONObject) -> UserPlanBatchUpdateResponse {
    override fun invoke(data: JSONObject) = UserPlanBatchUpdateResponse(data)
}
