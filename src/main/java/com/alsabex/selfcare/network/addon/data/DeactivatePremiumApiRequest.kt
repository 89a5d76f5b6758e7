package com.alsabex.selfcare.network.addon.data

import com.google.gson.annotations.SerializedName

/**
 * Unsubscribes a premium add-on of a combo. A null date leaves the end to the server.
 */
data class DeactivatePremiumApiRequest(
        @SerializedName("id")
        private val productId: String,
        @SerializedName("action")
        private val action: String,
        @SerializedName("uuid")
        private val uuid: String,
        @SerializedName("combo_id")
        private val comboId: String,
        @SerializedName("without_contract")
        private val withoutContract: Boolean,
        @SerializedName("date")
        private val date: String?
        )
