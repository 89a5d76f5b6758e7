/*
 * Gson request body pairing a service instance number with a wallet type that defaults to a fixed
 * value if not passed.
 */
package app.wallet

import com.google.gson.annotations.SerializedName

data class WalletRequest(
    @SerializedName("service_instance_number")
    val serviceInstanceNumber: String?,
    @SerializedName("wallet_type")
    val walletType: String? = "SHOPBACK",
) {
    override fun toString(): String {
        return "WalletRequest(sin=$serviceInstanceNumber, walletType=$walletType)"
    }
}
