/*
 * Gson model for a rating prompt's settings; outside code can read but not set the display name
 * and question, and enabled starts false.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ZendeskCsatPromptTriggerPayload {
    @SerializedName("bot_display_name")
    var botDisplayName: String? = null
        private set
    @SerializedName("question")
    var question: String? = null
        private set
    @SerializedName("enabled")
    val enabled: Boolean? = false
    /**
     * When the key is absent from the JSON, the initializer's value of 4 stays.
     */
    @SerializedName("minimumRequiredAgentResponsesForRatingUI")
    val minimumRequiredAgentResponsesForRatingUI: Int? = 4
}
