/*
 * Models a form described by JSON. Header, footer and button title strings frame a list of field
 * definitions, and a separate upload section carries its own help text. Gson fills each property
 * from its annotated key.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class SubscriptionBillFormPayload(
        @SerializedName("button_title")
        val buttonTitle: String,
        @SerializedName("footer")
        val footer: String,
        @SerializedName("header")
        val header: String,
        @SerializedName("list")
        val list: List<Item>,
        @SerializedName("upload_form")
        val uploadForm: UploadForm
) {
    /**
     * Describes one form field. The order value is a plain integer, and the list is kept exactly
     * as received, with no sorting or filtering here.
     */
    data class Item(
            @SerializedName("associated_item")
            val associatedItem: List<String>,
            @SerializedName("drop_down")
            val drop_down: Boolean,
            @SerializedName("help")
            val help: String,
            @SerializedName("mandatory")
            val mandatory: Boolean,
            @SerializedName("order")
            val order: Int,
            @SerializedName("placeholder")
            val placeholder: String,
            @SerializedName("prefilled")
            val prefilled: String,
            @SerializedName("title")
            val title: String,
            @SerializedName("type")
            val type: String
    )

    data class UploadForm(
            @SerializedName("help")
            val help: String
    )
}
