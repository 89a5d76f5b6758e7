/*
 * Holds parsed JSON whose "header" object carries a required title and subtitle string pair.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ShopWfhHeaderPayload(
        @SerializedName("header")
        val header: Header
) {
    data class Header(
            @SerializedName("title")
            val title: String,
            @SerializedName("subtitle")
            val subtitle: String
    )
}
