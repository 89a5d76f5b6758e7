/*
 * A single RTZHistoryPayload object, parsed by Gson from its key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.RTZHistoryPayload

interface RTZHistory {
    @get:Config("rtz_next_month_history_data")
    val rTZHistoryData : RTZHistoryPayload
}
