package model.wallet

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Fields are private; only result and its status have getters.
 */
data class WalletResponse(
    @JsonName("code")
    private val code: Int,
    @JsonName("result")
    private val result: WalletDetails
){
    data class WalletDetails(
        @JsonName("status")
        private val status: Boolean,
        @JsonName("name")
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
