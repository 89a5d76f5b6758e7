package com.alsabex.selfcare.network.addon.data

import com.google.gson.annotations.SerializedName as b

/**
 * Unsubscribes a premium add-on of a combo. A null date leaves the end to the server.
 */
data class DeactivatePremiumApiRequest(
        @b("id")
        private val productId: String,
        @b("action")
        private val action: String,
        @b("uuid")
        private val uuid: String,
        @b("combo_id")
        private val comboId: String,
        @b("without_contract")
        private val withoutContract: Boolean,
        @b("date")
        private val date: String?
        )
