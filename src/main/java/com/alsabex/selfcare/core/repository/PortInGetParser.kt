/*
 * Builds a PortInResponse from the data and keeps only its portInState. It then wraps that state
 * in a PortInStatusModel.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.data.model.PortInStatusModel
import json.Preferences
import app.account.parser.PortInResponse

object PortInGetParser : (Preferences) -> PortInStatusModel {
    override fun invoke(data: Preferences): PortInStatusModel {
        val status = PortInResponse(data).portInState
        return PortInStatusModel(status)
    }
}
