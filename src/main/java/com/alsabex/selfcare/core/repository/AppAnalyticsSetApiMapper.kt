/*
 * Maps a response to the value read under its "response" key, with null as the fallback; the
 * "code" and "message" reads are discarded.
 */
package com.alsabex.selfcare.core.repository

import json.Preferences
import app.util2.ParseUtils

internal object AppAnalyticsSetApiMapper : (Preferences) -> Any?  { override fun invoke(response: Preferences): Any? { response.getInt(0, "code"); ParseUtils.getValue(response, "message", null); return ParseUtils.getValue(response, "response", null) } }
