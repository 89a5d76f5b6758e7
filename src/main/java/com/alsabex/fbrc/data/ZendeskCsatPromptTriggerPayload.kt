package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Private setters keep botDisplayName and question read-only outside the class.
 */
class ZendeskCsatPromptTriggerPayload {
    @JsonName("bot_display_name")
    var botDisplayName: String? = null
        private set
    @JsonName("question")
    var question: String? = null
        private set
    @JsonName("enabled")
    val enabled: Boolean? = false
    @JsonName("minimumRequiredAgentResponsesForRatingUI")
    val minimumRequiredAgentResponsesForRatingUI: Int? = 4
}
