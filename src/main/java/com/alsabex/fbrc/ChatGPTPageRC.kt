package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface ChatGPTPageRC {

    /**
     * The method name matches ExploreRC and FaberRc, but the key and return type differ.
     */
    @Config(key = "chat_gpt_page_url")
    fun getSiteUrlPayLoad(): ChatGPTPayLoad?
}
