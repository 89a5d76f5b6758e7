/*
 * Success handler for the support-ticket request. It hides the loading indicator, then sends a
 * non-empty list to ticketsSubject, or a no-tickets message to errorSubject when the list is
 * empty.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.R

class SupportTicketsResultCallback(private val viewModel: HelpViewModel) :
    (List<ZendeskTicketModel>) -> Unit {
    override fun invoke(result: List<ZendeskTicketModel>) {
        viewModel.loadingVisibility.postValue(View.GONE)
        if (result.isNotEmpty()) {
            viewModel.ticketsSubject.onNext(result)
        } else {
            viewModel.errorSubject.onNext(
                viewModel.application.getString(R.string.zendesk_ticket_no_support_tickets)
            )
        }
    }
}
