package com.alsabex.selfcare.v2.waiverform.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

/**
 * faq_items can be null or empty, and readers must handle both.
 */
data class RequestApprovedData (
    @JsonName("title")
    var title: String? = null,

    @JsonName("subtitle")
    var subtitle: String? = null,

    @JsonName("button_title")
    var button_title: String? = null,

    @JsonName("faq_title")
    var faq_title: String? = null,

    @JsonName("faq_items")
    var faq_items: List<String>? = null
) : Serializable
