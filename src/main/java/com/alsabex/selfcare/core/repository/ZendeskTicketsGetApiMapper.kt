/*
 * Wraps a Preferences response in ZendeskTickets; all parsing is left to that constructor.
 */
package com.alsabex.selfcare.core.repository

import app.account.parser.ZendeskTicketList as ZendeskTickets
import json.Preferences

internal object ZendeskTicketsGetApiMapper : (Preferences) -> ZendeskTickets {
    override fun invoke(response: Preferences): ZendeskTickets {
        return ZendeskTickets(response)
    }

}
