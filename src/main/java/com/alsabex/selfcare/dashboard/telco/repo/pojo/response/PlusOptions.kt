package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Every field defaults to null, so a missing value reads as null rather than failing. Nested types
 * implement Serializable because Java serialization of the outer object fails on any
 * non-serializable field.
 */
data class PlusOptions(
    @field:b("md5") var md5: String? = null,
    @field:b("summary") var summary: Summary? = null
) : Serializable {

    data class Summary(
        @field:b("addons") var addons: List<Addon>? = null,
        @field:b("header") var header: TextObject? = null,
        @field:b("priority") var priority: Int? = null
    ) : Serializable

    data class TextObject(
        @field:b("meta") var meta: Meta? = null,
        @field:b("value") var value: String? = null
    ) : Serializable {

        data class Meta(
            @field:b("color") var color: String? = null
        ) : Serializable
    }

    /**
     * The enabled flag is a nullable Boolean, so a missing value is distinct from false.
     */
    data class Addon(
        @field:b("labels") var labels: List<String>? = null,
        @field:b("description") var description: TextObject? = null,
        @field:b("enabled") var enabled: Boolean? = null,
        @field:b("id") var id: String? = null,
        @field:b("popup_description") var popupDescription: String? = null,
        @field:b("popup_footer") var popupFooter: String? = null,
        @field:b("popup_title") var popupTitle: String? = null,
        @field:b("popup_subtitle") var popupSubtitle: String? = null,
        @field:b("popup_button") var button: ButtonObject? = null,
        @field:b("price") var price: String? = null,
        @field:b("subtitle") var subtitle: String? = null,
        @field:b("title") var title: String? = null,
        @field:b("type") var type: String? = null,
        @field:b("action") var action: Action? = null,
        @field:b("accessory_details") var accessoryDetails: AccessoryDetails? = null
    ) : Serializable

    /**
     * The title has no default and is non-null, unlike every other field here, so a value must
     * always be supplied on construction.
     */
    data class ButtonObject(
        @field:b("title") var title: String
    ) : Serializable

    /**
     * This type declares its own Meta, separate from TextObject.Meta, and uses read-only fields.
     */
    data class AccessoryDetails(
        @field:b("type") val type: String? = null,
        @field:b("title") val title: Title? = null,
        @field:b("action") val actions: Action? = null
    ) : Serializable {

        data class Title(
            @field:b("meta") val meta: Meta? = null,
            @field:b("value") val value: String? = null
        ) : Serializable

        data class Meta(
            @field:b("color") val color: String? = null
        ) : Serializable
    }
}
