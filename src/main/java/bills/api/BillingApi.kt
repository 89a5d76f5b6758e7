/*
 * Declares the Retrofit endpoints for billing: reading and downloading bills, resending them by
 * email, payment and auto-debit settings, credit cap, prepaid subscription purchase, a service
 * toggle, paying all bills and the bills timeline. Every method returns a Call2 wrapper around
 * either a typed response model or a raw Response<ResponseBody>. Each method sets its API version
 * and localization through the VLI headers.
 */
package bills.api

import api.billing.AutoDebitRequest
import api.billing.AutoDebitResponse
import api.billing.BillPaymentRequest
import api.billing.BillPaymentResponse
import api.billing.BillPdfResponse
import api.billing.CvsResponse
import api.billing.EmailResendRequest
import app.errorcodes.ErrorCode
import app.subscription.SubscriptionRequest
import app.subscription.SubscriptionResponse
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.model.bills.BillResendResponse
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import network.Call2

interface BillingApi {

    @GET("billing/bills/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getBill(@Query("uuid") uuid: String?): Call2<Response<ResponseBody>>

    @GET("billing/bills/download/{billId}")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun downloadBill(@Path("billId") billId: String?): Call2<BillPdfResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("billing/bills/resend")
    fun resendBill(@Body emailResendRequest: EmailResendRequest?): Call2<BillResendResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("billing/bills/payment/set")
    fun setBillPayment(@Body billPaymentRequest: BillPaymentRequest?): Call2<BillPaymentResponse>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @PUT("billing/payments/autodebit")
    fun updateAutoDebit(@Body autoDebitRequest: AutoDebitRequest?): Call2<AutoDebitResponse>

    /**
     * Posts to the same path as setBillPayment, but as a form field instead of a JSON body. With
     * encoded = true, Retrofit sends creditCap as given, so the caller must encode it.
     */
    @FormUrlEncoded
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("billing/bills/payment/set")
    fun setCreditCap(@Field(encoded = true, value = "creditCap") creditCap: String?): Call2<Response<ResponseBody>>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("billing/prepaid/subscription/buy")
    fun buySubscription(@Body subscriptionRequest: SubscriptionRequest?): Call2<SubscriptionResponse>

    /**
     * The only endpoint with a VLI-Prefix header and the ErrorCode annotation. Its body is typed
     * Any?, so whatever object the converter can serialize is sent.
     */
    @ErrorCode
    @Headers("VLI-Version: v4", "VLI-Localize: true", "VLI-Prefix: /api/v3/user-service")
    @POST("au_service/toggle")
    fun toggleService(@Body toggleRequest: Any?): Call2<Action>

    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("billing/bills/payment/all")
    fun payAllBills(): Call2<CvsResponse>

    /**
     * Uses v5 and an extra Quilt_App_Version header, where the other endpoints use v4.
     */
    @GET("layout/bills/info")
    @Headers("VLI-Version: v5", "VLI-Localize: true", "Quilt_App_Version: true")
    fun getBillsTimeline(): Call2<BillsTimelineResponse>
}
