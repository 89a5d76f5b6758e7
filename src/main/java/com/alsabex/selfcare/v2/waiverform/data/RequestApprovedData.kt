/*
 * Mutable, Gson-mapped record with the approved state's title, subtitle, button title, FAQ title
 * and FAQ entry list; all fields default to null.
 */
package com.alsabex.selfcare.v2.waiverform.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RequestApprovedData (
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("subtitle")
    var subtitle: String? = null,

    @SerializedName("button_title")
    var button_title: String? = null,

    @SerializedName("faq_title")
    var faq_title: String? = null,

    @SerializedName("faq_items")
    var faq_items: List<String>? = null
) : Serializable
