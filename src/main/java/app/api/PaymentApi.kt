/*
 * Declares one Retrofit POST that sends a PaymentRequest as JSON and emits a single
 * PaymentResponse.
 */
package app.api

import app.payment.PaymentRequest
import io.reactivex.Single
import com.alsabex.api.model.stripe.PaymentResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PaymentApi {
    @Headers("VLI-Version: v3", "VLI-Localize: true", "Content-Type: application/json")
    @POST("payment/save_and_get_card_detail")
    fun saveAndGetCardDetail(
            @Body paymentRequest: PaymentRequest
    ): Single<PaymentResponse>
}
