/*
 * Request body for usage logs, which Gson writes under the keys start, end and type; the nested
 * enum lists the usage kinds, each with a string resource label.
 */
package com.alsabex.selfcare.v2.usagelogs.model

import androidx.annotation.StringRes
import com.alsabex.selfcare.R
import com.google.gson.annotations.SerializedName

data class UsageLogsRequest private constructor(
    @SerializedName("start") val startDate: Long,
    @SerializedName("end") val endDate: Long,
    @SerializedName("type") val usageType: String,
) {
    /**
     * Takes the type first and reorders it for the private constructor; both dates are Long, so
     * swapping them would still compile.
     */
    constructor(usageType: String, startDate: Long, endDate: Long) : this(startDate, endDate, usageType)

    enum class UsageType(@StringRes val label: Int) {
        VOICE(R.string.usage_logs_talktime), DATA(R.string.usage_logs_data), SMS(R.string.usage_logs_sms), MMS(
            R.string.usage_logs_mms
        );

        companion object
    }
}
