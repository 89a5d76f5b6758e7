/*
 * Declares Retrofit calls for promotions: reading the dashboard, applying a promo code, and
 * fetching a payment URL for an add-on.
 */
package api2

import app.links.ResultsResponse
import app.promo.PromoCodeResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Single

interface PromotionsApi {
    @GET("promotions/dashboard")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPromotionsDashboard(): Single<ResultsResponse>

    /**
     * The code is sent unescaped, so characters such as & or spaces reach the form body exactly as
     * entered.
     */
    @FormUrlEncoded
    @POST("promotions/code/set")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun setPromoCode(@Field("code", encoded = true) promoCode: String): Single<PromoCodeResponse>

    /**
     * A null addonId drops the addonId query parameter.
     */
    @GET("promotions/payment/url/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPromotionPaymentUrl(@Query("addonId") addonId: String?): Single<Response<ResponseBody>>
}
