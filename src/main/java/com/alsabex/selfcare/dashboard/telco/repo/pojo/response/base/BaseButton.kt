package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Button for dashboard items
 */
data class BaseButton(
    @b("action") val action: BaseAction?,
    @b("title") val title: BaseTextItem?
) : Serializable
