/*
 * Gson model pairing an optional title with a non-null Action from the API model.
 */
package com.alsabex.fbrc.data

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class COJDataPayload(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("action")
    val action: Action
)
