/*
 * Models a JSON response of add-on options that Gson fills through the @field:SerializedName keys
 * on the backing fields. PlusOptions carries an md5 string and a Summary. The Summary carries a
 * header TextObject, a priority and a list of Addon entries. Each Addon bundles display texts,
 * popup texts, a ButtonObject, an Action and AccessoryDetails. Every class declared here
 * implements java.io.Serializable.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a parameterless constructor, and keys
 * missing from the JSON stay null.
 */
data class PlusOptions(
    @field:SerializedName("md5") var md5: String? = null,
    @field:SerializedName("summary") var summary: Summary? = null
) : Serializable {

    data class Summary(
        @field:SerializedName("addons") var addons: List<Addon>? = null,
        @field:SerializedName("header") var header: TextObject? = null,
        @field:SerializedName("priority") var priority: Int? = null
    ) : Serializable

    /**
     * TextObject pairs a string with a Meta colour; the colour string is kept as sent and is not
     * parsed here.
     */
    data class TextObject(
        @field:SerializedName("meta") var meta: Meta? = null,
        @field:SerializedName("value") var value: String? = null
    ) : Serializable {

        data class Meta(
            @field:SerializedName("color") var color: String? = null
        ) : Serializable
    }

    /**
     * The JSON key popup_button lands in the property named button, not popupButton.
     */
    data class Addon(
        @field:SerializedName("labels") var labels: List<String>? = null,
        @field:SerializedName("description") var description: TextObject? = null,
        @field:SerializedName("enabled") var enabled: Boolean? = null,
        @field:SerializedName("id") var id: String? = null,
        @field:SerializedName("popup_description") var popupDescription: String? = null,
        @field:SerializedName("popup_footer") var popupFooter: String? = null,
        @field:SerializedName("popup_title") var popupTitle: String? = null,
        @field:SerializedName("popup_subtitle") var popupSubtitle: String? = null,
        @field:SerializedName("popup_button") var button: ButtonObject? = null,
        @field:SerializedName("price") var price: String? = null,
        @field:SerializedName("subtitle") var subtitle: String? = null,
        @field:SerializedName("title") var title: String? = null,
        @field:SerializedName("type") var type: String? = null,
        @field:SerializedName("action") var action: Action? = null,
        @field:SerializedName("accessory_details") var accessoryDetails: AccessoryDetails? = null
    ) : Serializable

    /**
     * Unlike the other classes, title has no default, so this class gets no parameterless
     * constructor and must be built with a title.
     */
    data class ButtonObject(
        @field:SerializedName("title") var title: String
    ) : Serializable

    /**
     * Properties here are val, not var as in Addon, so they cannot be reassigned after parsing;
     * the key action maps to actions.
     */
    data class AccessoryDetails(
        @field:SerializedName("type") val type: String? = null,
        @field:SerializedName("title") val title: Title? = null,
        @field:SerializedName("action") val actions: Action? = null
    ) : Serializable {

        data class Title(
            @field:SerializedName("meta") val meta: Meta? = null,
            @field:SerializedName("value") val value: String? = null
        ) : Serializable

        /**
         * This Meta is a separate type from TextObject.Meta even though both hold only a colour,
         * so the two cannot be assigned to each other.
         */
        data class Meta(
            @field:SerializedName("color") val color: String? = null
        ) : Serializable
    }
}
