/*
 * Declares Retrofit endpoints for subscription and add-on actions; each returns a Call2 of its
 * response type and sends the v4 version and localize headers. The upload sends multipart text
 * fields from a map plus one file part. Add-on purchase and premium deactivation post to the same
 * path and differ only in their body type.
 */
package api

import com.alsabex.selfcare.network.addon.data.DeactivatePremiumApiRequest
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import app.addon.BuyInfiniteResponse
import app.errorcodes.ErrorCode
import circles.subscription.BillSubscriptionResponse
import circles.subscription.CirclesInfiniteManageResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import async.Call2

interface SubscriptionApi {
    @POST("raas/actions/user_subscriptions")
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    @ErrorCode
    @Multipart
    fun uploadUserSubscriptions(
        @PartMap requestMap: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part
    ): Call2<BillSubscriptionResponse>

    @GET("raas/pages/sweetener")
    @ErrorCode
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    fun getSweetener(): Call2<CirclesInfiniteManageResponse>

    @POST("account/general/update/set")
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    fun purchaseAddon(@Body purchaseAddonApiRequest: PurchaseAddonApiRequest): Call2<BuyInfiniteResponse>

    @POST("account/general/update/set")
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    fun deactivatePremium(@Body request: DeactivatePremiumApiRequest): Call2<BuyInfiniteResponse>
}
