package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * value is Float and color is an unparsed string. Either may be null.
 */
data class BaseNumberItem(
    @JsonName("value") var value: Float?,
    @JsonName("meta") var meta: Meta?
) : Serializable {
    data class Meta (
        @JsonName("color") var color: String?
    ):Serializable
}
