package com.alsabex.selfcare.network.addon.data

import com.google.gson.annotations.SerializedName as b

data class PurchaseAddonApiRequest (
        @b("id")
        private val productId: String,
        @b("action")
        private val action: String,
        @b("uuid")
        private val uuid: String
        ) {

    /**
     * Each value holds the lowercase string form of its action.
     */
    enum class AddonAction(val value: String) {
        SUBSCRIBE("subscribe"),
        UNSUBSCRIBE("unsubscribe")
    }
}
