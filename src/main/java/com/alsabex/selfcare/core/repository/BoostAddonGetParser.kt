/*
 * Wraps a PreferencesArray response unchanged in BoostAddonsResponse, which is imported here as
 * BoostAddonGetResponse.
 */
package com.alsabex.selfcare.core.repository

import app.account.parser.BoostAddonsResponse as BoostAddonGetResponse
import json.PreferencesArray

object BoostAddonGetParser : (PreferencesArray) -> BoostAddonGetResponse {
    override fun invoke(data: PreferencesArray) = BoostAddonGetResponse(data)
}
