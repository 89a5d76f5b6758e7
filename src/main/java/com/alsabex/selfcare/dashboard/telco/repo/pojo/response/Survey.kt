package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * A null optional value must be handled apart from false.
 */
data class Survey(
    @field:b("optional") val optional: Boolean? = null,
    @field:b("id") val id: String? = null
) : Serializable
