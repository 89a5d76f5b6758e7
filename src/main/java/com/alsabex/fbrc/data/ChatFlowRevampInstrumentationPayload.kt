package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

data class ChatFlowRevampInstrumentationPayload(
    @b("ab_test")
    val abTest: String? = null
)
