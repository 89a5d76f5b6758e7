/*
 * Wraps a Preferences response unchanged in StatusResponse, which is imported here as
 * UserPlanBatchUpdateResponse.
 */
package com.alsabex.selfcare.core.repository

import app.account.parser.StatusResponse as UserPlanBatchUpdateResponse
import json.Preferences

object UserPlanBatchUpdateSetParser : (Preferences) -> UserPlanBatchUpdateResponse {
    override fun invoke(data: Preferences) = UserPlanBatchUpdateResponse(data)
}
