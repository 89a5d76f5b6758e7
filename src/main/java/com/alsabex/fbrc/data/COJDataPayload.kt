package com.alsabex.fbrc.data

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * action is required; only title may be left out.
 */
data class COJDataPayload(
    @b("title")
    val title: String? = null,
    @b("action")
    val action: Action
)
