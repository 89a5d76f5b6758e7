/*
 * Reads clickstream_v2_enabled twice: once as a Boolean flag with checkUser set, and once as a
 * nullable ClickstreamV2Payload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ClickstreamV2Payload

interface ClickstreamV2RC {
    @Config(key = "clickstream_v2_enabled", checkUser = true)
    fun getClickstreamV2Enabled(): Boolean

    @Config(key = "clickstream_v2_enabled")
    fun getClickstreamV2Payload(): ClickstreamV2Payload?
}
