/*
 * Gson-mapped, Java-serializable component entry that pairs a type string with a Data payload and
 * an Action; any key missing from the JSON leaves its field null.
 */
package com.alsabex.api.model.shop

import com.alsabex.api.model.common.Action

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class ComponentsItem(

        @field:SerializedName("data")
        val data: Data? = null,

        @field:SerializedName("action")
        val action: Action? = null,

        @field:SerializedName("type")
        val type: String? = null
) : Serializable
