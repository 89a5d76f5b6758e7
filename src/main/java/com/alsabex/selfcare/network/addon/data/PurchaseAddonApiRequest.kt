/*
 * Gson request body for buying or dropping an add-on, serialized as id, action and uuid;
 * AddonAction holds the two lowercase action strings.
 */
package com.alsabex.selfcare.network.addon.data

import com.google.gson.annotations.SerializedName

data class PurchaseAddonApiRequest (
        @SerializedName("id")
        private val productId: String,
        @SerializedName("action")
        private val action: String,
        @SerializedName("uuid")
        private val uuid: String
        ) {

    enum class AddonAction(val value: String) {
        SUBSCRIBE("subscribe"),
        UNSUBSCRIBE("unsubscribe")
    }
}
