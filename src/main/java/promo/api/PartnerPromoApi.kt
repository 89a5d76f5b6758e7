/*
 * Declares Retrofit endpoints for partner promos: one lists them, one fetches a single promo by
 * id, and one redeems a promo with a POST. All three send the same version and localization
 * headers, carry @ErrorCode and return a Call2.
 */
package promo.api

import app.errorcodes.ErrorCode
import app.model.vouchers.VoucherResponse
import app.voucher.model.VoucherDetail
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import network.Call2

interface PartnerPromoApi {

    @ErrorCode
    @GET("raas/partner_promo")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPartnerPromos(): Call2<VoucherResponse>

    @ErrorCode
    @GET("raas/partner_promo/{partner_promo_id}")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPartnerPromo(
        @Path("partner_promo_id")
        partnerPromoId: String
    ): Call2<VoucherDetail>

    @ErrorCode
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @POST("raas/partner_promo/{partner_promo_id}/redeem")
    fun redeemPartnerPromo(
        @Path("partner_promo_id")
        partnerPromoId: String?
    ): Call2<VoucherDetail>
}
