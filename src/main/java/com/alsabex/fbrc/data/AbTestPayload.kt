package com.alsabex.fbrc.data

import ys.b

data class AbTestPayload (
    @b("metadata")
    val metadata: AbTestMetadata?=null
)
