/*
 * Holds the JSON "department" array as a nullable list of departments.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class ZendeskDepartmentPayload (
    @SerializedName("department")
    val departmentList: List<ZendeskDepartment>? =  null
)
