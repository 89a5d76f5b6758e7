/*
 * Wraps a Preferences response unchanged in StatusResponse, which is imported here as
 * CirclesPlanUpgradeResponse.
 */
package com.alsabex.selfcare.core.repository

import app.account.parser.StatusResponse as CirclesPlanUpgradeResponse
import json.Preferences

object CirclesPlanUpgradeSetParser : (Preferences) -> CirclesPlanUpgradeResponse {
    override fun invoke(data: Preferences) = CirclesPlanUpgradeResponse(data)
}
