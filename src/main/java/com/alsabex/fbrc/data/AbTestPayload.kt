package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

data class AbTestPayload (
    @b("metadata")
    val metadata: AbTestMetadata?=null
)
