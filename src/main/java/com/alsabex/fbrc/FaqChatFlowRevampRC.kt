package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ChatFlowRevampInstrumentationPayload

interface FaqChatFlowRevampRC {

    @Config(key = "help_page_contact_us", checkUser = true)
    fun isFaqChatFlowRevampEnabled(): Boolean

    @Config(key = "help_page_contact_us")
    fun getFaqChatFlowRevampPayload(): ChatFlowRevampInstrumentationPayload?
}
