/*
 * Prepares the Zendesk chat screen when its lifecycle is created. It copies the departments
 * configured in zendeskRC into departments. It also decides whether to signal that the previous
 * chat can be resumed, using the resume settings from zendeskRC and the last chat time stored in
 * the user preferences.
 */
package com.alsabex.selfcare.help

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.util.SelfCareUtils
import support.Department as ZendeskDepartmentItem
import app.prefs.UserPreferences

class ZendeskChatViewModel(
    application: Application,
    private val preferences: UserPreferences,
    private val zendeskRC: ZendeskRC
) : ViewModel(), LifecycleObserver {

    init {
        MutableLiveData<Any>()
    }

    val chatResumeEvent = MutableLiveData<Int>()
    val departments = MutableLiveData<List<ZendeskDepartmentItem>>()

    init {
        MutableLiveData<Any>()
        MutableLiveData(View.GONE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // When the configured list is null, departments is left unset rather than given an empty
        // list. Null fields inside an entry become empty strings.
        val departmentList = zendeskRC.zendeskDepartmentList.departmentList
        val items = departmentList?.let { list ->
            val result = ArrayList<ZendeskDepartmentItem>()
            for (department in list) {
                result.add(
                    ZendeskDepartmentItem(
                        department.departmentName ?: "",
                        department.departmentId ?: "",
                        department.departmentLabel ?: ""
                    )
                )
            }
            result
        }
        if (items != null) {
            departments.value = items
        }
        val enableResume = zendeskRC.zenDeskChatPayload.enableResume
        // A missing enableResume counts as false, so resume is offered only when it is explicitly
        // true.
        if (enableResume ?: false) {
            val lastChatTime = preferences.getLong("last_chat_time")
            // With the default of 86400, the check passes for a day difference of 0 or 1, since 0
            // and 86400 are both <= 86400. It fails for a difference of 2, since 172800 > 86400.
            val chatDuration = zendeskRC.zenDeskChatPayload.chatDuration ?: 86400L
            // Offer to resume the last chat while it is still within the allowed duration
            if (SelfCareUtils.daysBetween(lastChatTime, System.currentTimeMillis()) * 86400L <= chatDuration) {
                Bundle().putLong("chat_note", lastChatTime)
                chatResumeEvent.value = 2056
            }
        }
    }
}
