package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable with a null default, so any may be absent.
 */
data class ZendeskDepartment (
    @JsonName("name")
    val departmentName: String? =  null,
    @JsonName("id")
    val departmentId: String? = null,
    @JsonName("label")
    val departmentLabel: String? = null
)
