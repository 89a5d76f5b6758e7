/*
 * Declares Retrofit calls that cancel or activate subscriptions. Each endpoint is overloaded so
 * callers can send either a SubscriptionRequest or a JuiceRequest as the JSON body, and all four
 * return the SubscriptionItem list tagged with ErrorCode class 1.
 */
package app.api

import app.errorcodes.ErrorCode
import io.reactivex.Observable
import juice.JuiceRequest
import app.subscription.SubscriptionItem
import app.subscription.SubscriptionRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Interface exposing PUT call to subscription/cancel
 */
interface SubscriptionApi {
    /**
     * PUT call to cancel subscription
     *
     * @return the call to execute
     */
    @PUT("subscription/cancel")
    @Headers("VLI-Version: v1", "VLI-Localize: true", "VLI-Tenant: circles")
    @ErrorCode(errorClass = 1)
    fun cancelSubscription(
        @Body subscriptionRequest: SubscriptionRequest?
    ): Observable<List<SubscriptionItem>>

    /**
     * POST call to activate subscription
     *
     * @return the call to execute
     */
    @POST("subscription/activate")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @ErrorCode(errorClass = 1)
    fun activateSubscription(@Body subscriptionRequest: SubscriptionRequest): Observable<List<SubscriptionItem>>

    /**
     * JuiceRequest overload with the same path and headers as the call above, including the tenant
     * header. Kotlin picks the overload by argument type.
     */
    @PUT("subscription/cancel")
    @Headers("VLI-Version: v1", "VLI-Localize: true", "VLI-Tenant: circles")
    @ErrorCode(errorClass = 1)
    fun cancelSubscription(@Body juiceRequest: JuiceRequest): Observable<List<SubscriptionItem>>

    /**
     * Activate overload for JuiceRequest. Like the other activate call, it leaves out the tenant
     * header that both cancel calls send.
     */
    @POST("subscription/activate")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @ErrorCode(errorClass = 1)
    fun activateSubscription(@Body juiceRequest: JuiceRequest): Observable<List<SubscriptionItem>>

}
