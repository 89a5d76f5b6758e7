package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Unlike its nested Item and UploadForm, this is not a data class, so two instances compare by
 * identity.
 */
class SubscriptionBillFormPayload(
        @JsonName("button_title")
        val buttonTitle: String,
        @JsonName("footer")
        val footer: String,
        @JsonName("header")
        val header: String,
        @JsonName("list")
        val list: List<Item>,
        @JsonName("upload_form")
        val uploadForm: UploadForm
) {
    /**
     * Every field is non-null with no default. Order is a plain Int, and nothing here sorts the
     * list by it.
     */
    data class Item(
            @JsonName("associated_item")
            val associatedItem: List<String>,
            @JsonName("drop_down")
            val drop_down: Boolean,
            @JsonName("help")
            val help: String,
            @JsonName("mandatory")
            val mandatory: Boolean,
            @JsonName("order")
            val order: Int,
            @JsonName("placeholder")
            val placeholder: String,
            @JsonName("prefilled")
            val prefilled: String,
            @JsonName("title")
            val title: String,
            @JsonName("type")
            val type: String
    )

    data class UploadForm(
            @JsonName("help")
            val help: String
    )
}
