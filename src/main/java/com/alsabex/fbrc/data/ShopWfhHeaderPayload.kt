package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as JsonName

class ShopWfhHeaderPayload(
        @JsonName("header")
        val header: Header
) {
    /**
     * Title and subtitle are both declared non-null with no defaults.
     */
    data class Header(
            @JsonName("title")
            val title: String,
            @JsonName("subtitle")
            val subtitle: String
    )
}
