/*
 * Gson model of the add-card intro screen texts; the JSON key heading fills header, and every
 * field is nullable.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class AddCreditCardIntroScreenPayload(
    @SerializedName("skip_button_text")
    val skipButtonText: String?=null,
    @SerializedName("heading")
    val header: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("add_card_button_text")
    val addCardButtonText: String? = null
)
