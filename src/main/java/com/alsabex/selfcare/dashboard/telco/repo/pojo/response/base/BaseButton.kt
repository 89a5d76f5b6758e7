package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Button for dashboard items
 */
data class BaseButton(
    @SerializedName("action") val action: BaseAction?,
    @SerializedName("title") val title: BaseTextItem?
) : Serializable
