package com.alsabex.selfcare.core.repository

import data.ZendeskTickets
import org.json.JSONObject

/**
 * Passes the whole response object to ZendeskTickets unchanged.
 */
internal object ZendeskTicketsGetApiMapper : (JSONObject) -> ZendeskTickets {
    override fun invoke(response: JSONObject): ZendeskTickets {
        return ZendeskTickets(response)
    }

}
