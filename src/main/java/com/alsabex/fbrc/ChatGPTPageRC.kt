package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface ChatGPTPageRC {

    /**
     * The name matches ExploreRC and FaberRc, but the key and type differ.
     */
    @get:Config(key = "chat_gpt_page_url")
    val siteUrlPayLoad: ChatGPTPayLoad
}
