/*
 * Reads the "valid" flag from a response, giving false when it is absent.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

object PasscodeVerificationGetParser : (JSONObject) -> Boolean {
    override fun invoke(data: JSONObject) = data.optBoolean("valid")
}
