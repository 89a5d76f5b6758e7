package com.alsabex.selfcare.core.repository

import androidx.compose.ui.graphics.u2_2
import api2.ZendeskApi
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import support.ZendeskTicketChatHistory

class ZendeskRepository(val api: ZendeskApi) {

    fun getZendeskTicketChatHistory(ticketID: String): Maybe<ZendeskTicketChatHistory> {
        // The request runs on the IO scheduler, and results arrive on the Android main thread.
        val single = api
            .getTicketDetails(ticketID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return u2_2.c(3L, single)
            .filter { response -> response.code() == 200 && response.body() != null }
            .map { response ->
                response.body()
            }
    }
}
