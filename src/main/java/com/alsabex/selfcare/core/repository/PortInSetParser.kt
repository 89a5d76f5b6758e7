/*
 * Reads the integer "code" of a response, giving 0 when it is absent or not numeric.
 */
package com.alsabex.selfcare.core.repository

import org.json.JSONObject

object PortInSetParser : (JSONObject) -> Int {
    override fun invoke(data: JSONObject): Int {
        return data.optInt("code")
    }
}
