/*
 * Returns the key's raw string unchanged, with no parsing or user check.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface LiveChatWebUrlRC {

    @Config("livechat_web_url")
    fun liveChatWebUrl(): String
}
