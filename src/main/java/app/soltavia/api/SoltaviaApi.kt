/*
 * Declares the Retrofit endpoints for booking event seats: show timings, ticket types, seat offers
 * and seat map for a product, user details, order creation and confirmation, promo code validation
 * and unclaiming, and seat release. Every method adds the same two VLI headers to its request.
 * Each call is deferred until subscribed.
 */
package app.soltavia.api

import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails
import eventbook.ConfirmEventOrderResponse
import eventbook.EventBookOrderRequest
import eventbook.EventBookOrderResponse
import eventbook.PromoCodeInfo
import eventbook.PromoCodeRequest
import eventbook.ReleaseSeatsRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface SoltaviaApi {
    @GET("event/{event_id}/timings")
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    fun getShowTimings(@Path ("event_id") eventId: String?) : Single<EventShowTimings>

    @GET("products/{product_id}/tickettype")
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    fun getTicketTypes(@Path("product_id") productId: String?, @Query("priceCatId") priceCatId: String?) : Single<List<EventTicketPrice>>

    @GET("products/{product_id}/seats/_offer")
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    fun getSeatOffer(@Path("product_id") productId: String?, @Query("priceCatId") priceCatId: String, @Query("seatSectionId") seatSectionId: String, @Query("mode") mode: String, @Query("quantity") quantity: Int) : Single<SeatOfferResponse>

    @GET("user/_details")
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    fun getUserDetails(): Single<UserDetails>

    @POST("orders")
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    fun createOrder(@Body body: EventBookOrderRequest): Single<EventBookOrderResponse>

    @POST("orders/{orderId}/promocode/unclaim")
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    fun unclaimPromoCode(@Path ("orderId") orderId: String): Completable

    @POST("promocode/{promoCode}/validate")
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    fun validatePromoCode(@Path("promoCode") promoCode: String, @Body promoCodeRequest: PromoCodeRequest): Observable<PromoCodeInfo>

    @POST("products/{product_id}/seats/_release")
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    fun releaseSeats(@Path("product_id") productId: String?, @Body body: ReleaseSeatsRequest): Single<Response<ResponseBody>>

    @POST("orders/{order_id}/_confirm")
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    fun confirmOrder(@Path ("order_id") orderId: String): Single<ConfirmEventOrderResponse>

    @GET("products/{product_id}/seatmap/overview")
    @Headers("VLI-Localize: false", "VLI-Prefix: /api/v3/discover/soltavia")
    fun getSeatMap(@Path("product_id") productId: String?): Single<EventSeatMap>
}
