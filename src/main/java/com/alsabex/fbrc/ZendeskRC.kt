/*
 * Two chat payloads, each parsed by Gson from its own key. Neither one uses a user check.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ZendeskDepartmentPayload
import com.alsabex.fbrc.data.ZendeskPayload

interface ZendeskRC {

    @get:Config("zendesk_chat")
    val zenDeskChatPayload: ZendeskPayload

    @get:Config("zendesk_live_chat_department_list")
    val zendeskDepartmentList: ZendeskDepartmentPayload

}
