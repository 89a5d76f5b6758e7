package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The JSON key is "department" even though it holds a list.
 */
data class ZendeskDepartmentPayload (
    @JsonName("department")
    val departmentList: List<ZendeskDepartment>? =  null
)
