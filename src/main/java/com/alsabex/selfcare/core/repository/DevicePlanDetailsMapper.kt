/*
 * Converts a raw device plan response into a DevicesResponse by passing the whole object to its
 * constructor.
 */
package com.alsabex.selfcare.core.repository

import json.Preferences
import app.account.parser.DevicesResponse

internal object DevicePlanDetailsMapper : (Preferences) -> DevicesResponse  { override fun invoke(response: Preferences): DevicesResponse =
            DevicesResponse(response) }
