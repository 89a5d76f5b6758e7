package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

data class AddCreditCardIntroScreenPayload(
    @b("skip_button_text")
    val skipButtonText: String?=null,
    @b("heading")
    val header: String? = null,
    @b("description")
    val description: String? = null,
    @b("add_card_button_text")
    val addCardButtonText: String? = null
)
