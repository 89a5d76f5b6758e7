package com.alsabex.selfcare.v2.waiverform.data

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Because this class is Serializable, faq_action's Action type must be serializable too, or
 * writing the object throws NotSerializableException.
 */
data class RequestRejectedData(
    @JsonName("title")
    var title: String? = null,

    @JsonName("subtitle")
    var subtitle: String? = null,

    @JsonName("primary_button_title")
    var primary_button_title: String? = null,

    @JsonName("secondary_button_title")
    var secondary_button_title: String? = null,

    @JsonName("faq_description")
    var faq_description: String? = null,

    @JsonName("faq_hyperlink")
    var faq_hyperlink: String? = null,

    @JsonName("faq_action")
    var faq_action: Action? = null
) : Serializable
