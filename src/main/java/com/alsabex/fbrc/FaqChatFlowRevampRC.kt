/*
 * Reads help_page_contact_us through two annotated getters: a Boolean with checkUser set, and a
 * nullable instrumentation payload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ChatFlowRevampInstrumentationPayload

interface FaqChatFlowRevampRC {

    @get:Config(key = "help_page_contact_us", checkUser = true)
    val isFaqChatFlowRevampEnabled: Boolean

    @get:Config(key = "help_page_contact_us")
    val faqChatFlowRevampPayload: ChatFlowRevampInstrumentationPayload?
}
