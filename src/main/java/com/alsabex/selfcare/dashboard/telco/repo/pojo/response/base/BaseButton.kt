package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import java.io.Serializable
import ys.b

/**
 * Button for dashboard items
 */
data class BaseButton(
    @b("action") val action: BaseAction?,
    @b("title") val title: BaseTextItem?
) : Serializable
