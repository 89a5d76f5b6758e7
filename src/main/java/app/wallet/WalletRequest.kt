package app.wallet

import com.google.gson.annotations.SerializedName as b

/**
 * walletType falls back to a fixed string when omitted. Both fields may be null.
 */
data class WalletRequest(
    @b("service_instance_number")
    val serviceInstanceNumber: String?,
    @b("wallet_type")
    val walletType: String? = "SHOPBACK",
) {
    override fun toString(): String {
        return "WalletRequest(sin=$serviceInstanceNumber, walletType=$walletType)"
    }
}
