/*
 * Fetches the chat history of one support ticket through the repository and exposes it as
 * LiveData, with a separate flag that reports failure. Subscriptions are held in one container
 * that is disposed when the ViewModel is cleared.
 */
package com.alsabex.selfcare.faq.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.core.repository.ZendeskRepository as ZendeskChatRepository
import support.ZendeskTicketChatHistory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class ZendeskTicketChatHistoryViewModel(private val repository: ZendeskChatRepository) :
    ViewModel() {

    val disposables = CompositeDisposable()
    val chatHistory: MutableLiveData<ZendeskTicketChatHistory> = MutableLiveData()
    val errorState = MutableLiveData<Boolean>()

    fun fetchTicketsChatHistory(ticketID: String) {
        disposables.add(
            repository.getZendeskTicketChatHistory(ticketID)
                .subscribe(
                    Consumer {
                        // setValue is used and no scheduler is applied here, so the repository
                        // stream must deliver on the main thread.
                        chatHistory.value = it
                    },
                    Consumer {
                        // This is only ever set to true here; a later successful fetch does not
                        // reset it.
                        errorState.value = true
                        it.printStackTrace()
                    }
                ))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
