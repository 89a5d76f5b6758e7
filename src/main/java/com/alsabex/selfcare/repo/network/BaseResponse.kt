/*
 * Gives a generic envelope for Gson-parsed replies: a numeric code, a status text and a typed
 * result, with value-based equals, hashCode and toString over those three fields.
 */
package com.alsabex.selfcare.repo.network

import com.google.gson.annotations.SerializedName

class BaseResponse<T> {

    /**
     * The field use-site target puts the annotation on the JVM backing field, which is the place
     * Gson reads it from.
     */
    @field:SerializedName("code")
    var code = 0

    @field:SerializedName("status")
    var status: String? = null

    @field:SerializedName("result")
    var result: T? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseResponse<*>) return false

        if (code != other.code) return false
        if (status != other.status) return false
        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        var result1 = code
        result1 = 31 * result1 + (status?.hashCode() ?: 0)
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "BaseResponse(code=$code, status=$status, result=$result)"
    }
}
