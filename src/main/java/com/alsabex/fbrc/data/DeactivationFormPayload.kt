/*
 * Gson model for the texts of a deactivation form: a feedback hint and title, a list of terms, a
 * header, a description, and deactivate and downgrade button labels; every field is nullable, so
 * any key missing from the JSON comes through as null.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class DeactivationFormPayload(
    @SerializedName("feedback")
    val feedback: Feedback?,

    @SerializedName("terms")
    val terms: List<String>?,

    @SerializedName("header")
    val header: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("deactivate_button_text")
    val deactivate_button_text: String?,

    @SerializedName("downgrade_button_text")
    val downgrade_button_text: String?
) {
    data class Feedback(
        @SerializedName("hint")
        val hint: String?,

        @SerializedName("title")
        val title: String?
    )
}
