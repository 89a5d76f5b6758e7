/*
 * Gson model for one department, with its JSON name, id and label mapped to nullable properties.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ZendeskDepartment (
    @SerializedName("name")
    val departmentName: String? =  null,
    @SerializedName("id")
    val departmentId: String? = null,
    @SerializedName("label")
    val departmentLabel: String? = null
)
