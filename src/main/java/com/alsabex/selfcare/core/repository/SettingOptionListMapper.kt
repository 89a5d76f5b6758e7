/*
 * Turns a JSON array of option objects into a map from each "option_id" to a value parsed by its
 * "value_type". Boolean, String, Integer and Time read "value" directly. JSON builds a
 * VerificationLetters from a nested object. Any other type stores null under the id.
 */
package com.alsabex.selfcare.core.repository

import json.JsonUtil as JsonHelper
import java.util.HashMap
import app.referral2.IdentityInfo as VerificationLetters
import org.json.JSONArray

internal object SettingOptionListMapper : (JSONArray) -> HashMap<String, Any?> {
    override fun invoke(optionList: JSONArray): HashMap<String, Any?> {
        val mapItfee = HashMap<String, Any?>()
        val max: Int = optionList.length()

        for (i in 0 until max) {
            val option = optionList.optJSONObject(i)
            val optionId = option.optString("option_id")
            val valueType = option.optString("value_type")

            var value: Any? = null

            // Type names must match exactly, so "boolean" falls through and stores null.
            if ("Boolean".equals(valueType)) {
                value = JsonHelper.getBoolean(option, "value", false)
            } else if ("String".equals(valueType)) {
                value = option.optString("value")
            } else if ("Integer".equals(valueType)) {
                // optInt yields 0 when "value" is missing or not numeric.
                value = option.optInt("value")
            } else if ("JSON".equals(valueType)) {
                // If "value" is not an object, value stays null.
                option.optJSONObject("value")?.let {
                    value = VerificationLetters(
                        validForVerification = it.optBoolean("validForVerification"),
                        firstLetter = it.optString("firstLetter").let { letter ->
                            if (letter.equals("null", true)) {
                                null
                            } else {
                                letter
                            }
                        },
                        lastLetter = it.optString("lastLetter").let { letter ->
                            if (letter.equals("null", true)) {
                                null
                            } else {
                                letter
                            }
                        }
                    )
                }
            } else if ("Time".equals(valueType)) {
                // Time is kept as the raw string; nothing here parses it.
                value = option.optString("value")
            }

            // A repeated id overwrites the earlier entry, so the last one wins.
            mapItfee[optionId] = value
        }
        return mapItfee
    }
}
