/*
 * Mutable record of the rejected state's title and subtitle, two button titles, and a FAQ
 * description with hyperlink text and an Action, all defaulting to null.
 */
package com.alsabex.selfcare.v2.waiverform.data

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Java serialization also writes the nested faq_action, so a non-null Action that is not
 * Serializable makes writing this object throw NotSerializableException.
 */
data class RequestRejectedData(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("subtitle")
    var subtitle: String? = null,

    @SerializedName("primary_button_title")
    var primary_button_title: String? = null,

    @SerializedName("secondary_button_title")
    var secondary_button_title: String? = null,

    @SerializedName("faq_description")
    var faq_description: String? = null,

    @SerializedName("faq_hyperlink")
    var faq_hyperlink: String? = null,

    @SerializedName("faq_action")
    var faq_action: Action? = null
) : Serializable
