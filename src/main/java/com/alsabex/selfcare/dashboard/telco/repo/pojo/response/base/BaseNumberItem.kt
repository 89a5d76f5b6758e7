/*
 * Holds a numeric value with an optional color, decoded by Gson, where an absent key leaves its
 * property null.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaseNumberItem(
    @SerializedName("value") var value: Float?,
    @SerializedName("meta") var meta: Meta?
) : Serializable {
    data class Meta (
        @SerializedName("color") var color: String?
    ):Serializable
}
