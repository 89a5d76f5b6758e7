/*
 * Fetches Zendesk support data. Ticket chat history comes back as a Maybe that is empty unless the
 * reply is a usable success. The ticket list is read from its reply and parsed into a
 * ZendeskTicketList.
 */
package com.alsabex.selfcare.core.repository

import androidx.compose.ui.graphics.u2_2
import api2.ZendeskApi
import androidx.compose.foundation.text.g0_2
import app.account.parser.ZendeskTicketList
import com.alsabex.selfcare.util.SingleSuccessResponseJsonMapper
import io.reactivex.Single
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import support.ZendeskTicketChatHistory

class ZendeskRepository(val api: ZendeskApi) {

    fun getZendeskTicketChatHistory(ticketID: String): Maybe<ZendeskTicketChatHistory> {
        val single = api
            .getTicketDetails(ticketID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Only a reply with code 200 and a non-null body passes the filter. For example, a 204 or
        // 404 reply makes the Maybe complete empty, with no error.
        return u2_2.retryUnlessForbidden(3L, single)
            .filter { response -> response.code() == 200 && response.body() != null }
            .map { response ->
                response.body()
            }
    }

    /** The user's support tickets. */
    fun zendeskTicketsGetApi(): Single<ZendeskTicketList> =
        g0_2.g(api.tickets).map { ZendeskTicketsGetApiMapper(SingleSuccessResponseJsonMapper(it)) }
}
