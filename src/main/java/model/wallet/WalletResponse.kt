/*
 * Gson model of a wallet reply with a code and a result holding status and name; only result and
 * its status have getters.
 */
package model.wallet

import com.google.gson.annotations.SerializedName

data class WalletResponse(
    @SerializedName("code")
    private val code: Int,
    @SerializedName("result")
    private val result: WalletDetails
){
    data class WalletDetails(
        @SerializedName("status")
        private val status: Boolean,
        @SerializedName("name")
        private val name: String
        ) {
        fun getStatus(): Boolean {
            return status
        }
    }

    fun getResult(): WalletDetails {
        return result
    }
}
