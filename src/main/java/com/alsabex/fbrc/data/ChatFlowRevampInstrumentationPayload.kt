package com.alsabex.fbrc.data

import ys.b

data class ChatFlowRevampInstrumentationPayload(
    @b("ab_test")
    val abTest: String? = null
)
