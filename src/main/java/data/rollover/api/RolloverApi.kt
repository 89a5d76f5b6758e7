/*
 * Retrofit endpoints for rollover data, both sent with the v4 version and localize headers. One
 * POST sends addon settings and returns a deactivation response, and one GET reads unlimited-data
 * rollover details.
 */
package data.rollover.api

import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import deactivate.DeactivateRollOverResponse
import reactive.Call2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface RolloverApi {
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("account/general/update/set")
    fun setAddonSettings(@Body purchaseAddonApiRequest: PurchaseAddonApiRequest): Call2<DeactivateRollOverResponse>

    @GET("account/usage/data/details/get")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getUnlimitedDataRollOver(@Query("type") rollover: String, @Query("header_carousel") show: Boolean
    ): Call2<UnlimitedDataRollOverResponse>

}
