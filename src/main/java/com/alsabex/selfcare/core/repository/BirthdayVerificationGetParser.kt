/*
 * Reads the "dob_valid" flag from a response, giving false when it is absent.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

object BirthdayVerificationGetParser : (JSONObject) -> Boolean {
    override fun invoke(data: JSONObject) = data.optBoolean("dob_valid")
}
