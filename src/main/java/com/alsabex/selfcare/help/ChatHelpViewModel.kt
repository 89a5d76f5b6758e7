package com.alsabex.selfcare.help

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import configuration.ConfigRepository
import dates.daysSeconds
import events.EventHolder
import helpitems.ChatItem
import helpoptions.HelpOption
import storage.UserPreferences

// Class to display chat help options
class ChatHelpViewModel(
    private val application: Application,
    private val userPreferences: UserPreferences,
    private val configRepository: ConfigRepository,
) : ViewModel(), LifecycleObserver {

    // Bundle for storing last chat time
    var chatNoteBundle: Bundle? = null

    private val chatEvents = EventHolder()

    // LiveData to store title information
    var titleData: MutableLiveData<String> = MutableLiveData()

    // LiveData to store action data
    var actionData: MutableLiveData<Int> = MutableLiveData()

    // LiveData to store list of chat items
    val chatItems = MutableLiveData<List<ChatItem>>()

    // LiveData to store list of option items
    val optionItems = MutableLiveData<List<HelpOption>>()

    // LiveData to store visibility
    val visibility = MutableLiveData<Int>(View.GONE)

    // Loads the chat options and decides whether the chat note is shown
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Iterate through each chatOption
        val chatOptions = configRepository.chatSupport.options?.map { it ->
            ChatItem(it.title ?: "", it.subtitle ?: "", it.action ?: "")
        }
        // When options is null, chatItems keeps its previous value.
        chatOptions?.let {
            chatItems.value = it
        }

        val lastTimeUserShowSalesPage = configRepository.chatNote.enabled
        // A null enabled flag counts as disabled.
        if(lastTimeUserShowSalesPage == true){
            // A time that was never stored reads as 0.
            val lastTime = userPreferences.preferences.getLong("last_chat_time", 0L)
            val configLastTime = configRepository.chatNote.interval ?: 86400L
            // The daysSeconds result is scaled by 86400; a result of 1 gives 86400, which passes
            // the default interval.
            val currentTime = System.currentTimeMillis().daysSeconds(lastTime) * 86400L
            // Inclusive: a value equal to the interval still shows the note.
            if(currentTime <= configLastTime){
                chatNoteBundle = Bundle().apply {
                    putLong("chat_note", lastTime)
                }
                // Set after chatNoteBundle so an observer reacting to this value can already read
                // the bundle.
                actionData.value = 2056
            }
        }
    }
}
