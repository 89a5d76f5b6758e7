/*
 * Retrofit service that posts a WalletRequest as a JSON body to the wallet-creation endpoint and
 * returns a Call2 of CreateWalletResponse.
 */
package app.api.wallet

import app.shop.model.CreateWalletResponse
import app.wallet.WalletRequest
import calls.Call2
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface WalletApi {

    @Headers("Content-Type: application/json")
    @POST("v1/sg/en/mobile/wallet/create")
    fun createWallet(
        @Body walletRequest: WalletRequest
    ): Call2<CreateWalletResponse>
}
