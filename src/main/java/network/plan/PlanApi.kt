/*
 * Retrofit endpoints for plan offerings and add-on purchases; both send the same version and
 * localize headers and return an RxJava Single.
 */
package network.plan

import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import tellelin.BuyTelleLinResponse
import tellelin.TelleLinResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import io.reactivex.Single

interface PlanApi {

    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
    )
    @GET("telco/plan/offerings")
    fun getOfferings(): Single<TelleLinResponse>

    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
    )
    /**
     * Add-on purchase posts the request as body to the general account update path.
     */
    @POST("account/general/update/set")
    fun purchaseAddon(@Body purchaseAddonApiRequest: PurchaseAddonApiRequest): Single<BuyTelleLinResponse>
}
