/*
 * Declares a Retrofit GET call that sends a credit-card update as query parameters and returns the
 * raw response body.
 */
package ecom.auth

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface CreditCardUpdateApi {
    @GET("v4/sg/en/mobile/profile/creditcard/update")
    fun updateCreditCard(
        @Header("Authorization") credentials: String?,
        @Query("uuid") userId: String?,
        @Query("amount") amount: Double,
        @Query("id") id: String?
    ): Call<ResponseBody>
}
