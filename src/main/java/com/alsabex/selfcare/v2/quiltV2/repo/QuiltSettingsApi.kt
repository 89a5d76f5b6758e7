/*
 * Declares the Retrofit endpoints for Quilt pages and settings: one generic page fetch keyed by a
 * path segment, and fixed settings screens that each map to their own response model. Every method
 * sends the same three static headers through @Headers and returns an RxJava Observable, so
 * nothing is requested until a subscriber attaches. Callers pass per-request identifiers as query
 * parameters, and only fetchPage also takes header and query maps built by the caller.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import app.compatibility.CompatibilityCheck5GResponse
import app.errorcodes.ErrorCode
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import app.security.model.AddOnPurchaseDrawerResponse
import app.security.model.EarnBurnGachaResponse
import app.security.model.InquiryTypesResponse
import app.security.model.NetworkDiagnosisResponse
import app.security.model.SecurityOptionsResponse
import app.security.model.SimActivationResponse
import app.shop.model.AllPartnersResponse
import app.shop.model.CashbackHistoryPageResponse
import app.shop.model.ProductDetailsResponse
import app.shop.model.UserShopBackDashboardResponse
import app.shopback.ShopbackResponse
import waiver.WaiverRequestChargesResponse
import io.reactivex.Observable

interface QuiltSettingsApi {

    /**
     * The page argument fills {page} in the relative path, URL-encoded by Retrofit. The headerMap
     * entries are sent alongside the three fixed headers, and the queryMap entries become query
     * parameters, so an empty map adds nothing.
     */
    @GET("quilt/page/{page}")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchPage(
        @Path("page") page: String,
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap queryParams: Map<String, String>,
    ): Observable<QuiltResponseV2>

    @GET("quilt/settings/5g-sim-activation")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetch5gSimActivation(): Observable<SimActivationResponse>

    /**
     * A fixed page path that, unlike fetchPage, is parsed into the older QuiltResponse model
     * rather than QuiltResponseV2.
     */
    @GET("quilt/page/rtz-onboarding")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchRtzOnboardingPage(): Observable<QuiltResponse>

    @GET("quilt/settings/security-options")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchSecurityOptions(): Observable<SecurityOptionsResponse>

    /**
     * productCode is sent as the sku query parameter, so productCode "X1" gives
     * quilt/settings/purchase-product?sku=X1.
     */
    @GET("quilt/settings/purchase-product")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchPurchaseProduct(
        @Query("sku") productCode: String,
    ): Observable<AddOnPurchaseDrawerResponse>

    @GET("quilt/settings/5g-sa-device-compatibility-check")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetch5gSaDeviceCompatibility(): Observable<CompatibilityCheck5GResponse>

    /**
     * Only this endpoint in the interface carries the ErrorCode annotation, so keep the annotation
     * when moving or renaming the method.
     */
    @ErrorCode(errorClass = 1)
    @GET("quilt/settings/network-diagnosis")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchNetworkDiagnosis(): Observable<NetworkDiagnosisResponse>

    @GET("quilt/settings/circles-donut-club-gacha-surprise")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchEarnBurnGacha(): Observable<EarnBurnGachaResponse>

    /**
     * The id is sent as the tile_id query parameter.
     */
    @GET("quilt/settings/waiver-request-charges")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchWaiverRequestCharges(@Query("tile_id") id: String): Observable<WaiverRequestChargesResponse>

    @GET("quilt/settings/zendesk-email-aggregation")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchZendeskEmailAggregation(): Observable<InquiryTypesResponse>

    /**
     * Fetches the cashback history for a given service instance number, year and month
     */
    @GET("quilt/settings/rtz-history")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchRtzHistory(@Query("sin") cashbackHistoryRequest: String,
                        @Query("year") year: Int,
                        @Query("month") monthValue: Int): Observable<CashbackHistoryPageResponse>

    /**
     * Sends no identifying parameter of its own; the request carries only the three fixed headers.
     */
    @GET("quilt/settings/rtz-dashboard")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchRtzDashboard(): Observable<UserShopBackDashboardResponse>
    @GET("quilt/settings/rtz-all-partners")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchRtzAllPartners(): Observable<AllPartnersResponse>

    /**
     * serviceInstanceNumber is sent as the sin query parameter, the same name fetchRtzHistory uses
     * for its first argument.
     */
    @GET("quilt/settings/rtz-entry-point")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchRtzEntryPoint(@Query("sin") serviceInstanceNumber: String): Observable<ShopbackResponse>

    /**
     * productCode is sent as product_code here, while fetchPurchaseProduct sends its productCode
     * as sku, so the two parameter names are not interchangeable.
     */
    @GET("quilt/settings/rtz-product-details")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api", "Quilt_App_Version: true")
    fun fetchRtzProductDetails(@Query("product_code")
                               productCode: String)
            : Observable<ProductDetailsResponse>
}
