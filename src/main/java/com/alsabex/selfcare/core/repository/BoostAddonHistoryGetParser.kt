/*
 * Wraps a PreferencesArray response unchanged in BoostAddonsHolder, which is imported here as
 * BoostAddonHistoryResponse.
 */
package com.alsabex.selfcare.core.repository

import app.account.parser.BoostAddonsHolder as BoostAddonHistoryResponse
import json.PreferencesArray

object BoostAddonHistoryGetParser : (PreferencesArray) -> BoostAddonHistoryResponse {
    override fun invoke(data: PreferencesArray) = BoostAddonHistoryResponse(data)
}
