package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable with no default. The two button-text properties keep their snake_case
 * key names.
 */
class DeactivationFormPayload(
    @JsonName("feedback")
    val feedback: Feedback?,

    @JsonName("terms")
    val terms: List<String>?,

    @JsonName("header")
    val header: String?,

    @JsonName("description")
    val description: String?,

    @JsonName("deactivate_button_text")
    val deactivate_button_text: String?,

    @JsonName("downgrade_button_text")
    val downgrade_button_text: String?
) {
    data class Feedback(
        @JsonName("hint")
        val hint: String?,

        @JsonName("title")
        val title: String?
    )
}
