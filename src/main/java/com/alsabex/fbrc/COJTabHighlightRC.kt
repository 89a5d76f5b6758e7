/*
 * Reads rewards_tab_highlight twice: once as a Boolean flag with checkUser set, and once as a
 * nullable highlight payload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.COJTabHighlightPayload

interface COJTabHighlightRC {

    @Config(key = "rewards_tab_highlight", checkUser = true)
    fun isCOJTabEnabled(): Boolean

    @Config(key = "rewards_tab_highlight")
    fun getCOJTabHighlightPayload(): COJTabHighlightPayload?
}
