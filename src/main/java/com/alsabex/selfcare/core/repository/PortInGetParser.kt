package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.data.model.PortInStatusModel
import org.json.JSONObject
import app.account.parser.PortInResponse

/**
 * Reduces the response to the port-in state read by PortInResponse.
 */
object PortInGetParser : (JSONObject) -> PortInStatusModel {
    override fun invoke(data: JSONObject): PortInStatusModel {
        val status = PortInResponse(data).portInState
        return PortInStatusModel(status)
    }
}
