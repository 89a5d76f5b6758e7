package com.alsabex.fbrc.data

import json.JsonName

/**
 * The JSON key is "department" even though it holds a list.
 */
data class ZendeskDepartmentPayload (
    @JsonName("department")
    val departmentList: List<ZendeskDepartment>? =  null
)
