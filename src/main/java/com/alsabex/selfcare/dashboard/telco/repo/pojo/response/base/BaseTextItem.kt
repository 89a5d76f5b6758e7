package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Text with an optional color kept as a raw string.
 */
data class BaseTextItem(
    @JsonName("value") var value: String?,
    @JsonName("meta") var meta: Meta?
) : Serializable {
    data class Meta (
        @JsonName("color") var color: String?
    ): Serializable
}
