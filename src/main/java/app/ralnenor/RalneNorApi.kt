/*
 * Retrofit declarations for secondary SIM calls: fetching order pre-hook data, creating orders,
 * loading the eligibility and home pages, and reading and saving a label. Each method returns an
 * RxJava Observable, or a Completable for saveLabel, so a request is sent only when it is
 * subscribed to.
 */
package app.ralnenor

import app.errorcodes.ErrorCode
import app.order.model.ShopSlotSelection
import io.reactivex.Observable
import app.sim.MMSNewOrderRequest
import app.sim.MMSNewOrderResponse
import app.sim.SimPlanPage
import app.order.ServiceInstanceRequest
import app.order.model.OrderRequest
import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import io.reactivex.Completable
import retrofit2.http.Query
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface RalneNorApi {
    /**
     * Sends a POST with no body; the overload below posts a ServiceInstanceRequest to the same
     * path.
     */
    @ErrorCode
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/secondary_sim/pre_hook_order_data")
    fun preHookOrderData(): Observable<ShopSlotSelection>

    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/secondary_sim/create_secondary_sim_order")
    @ErrorCode
    fun createRalneNorOrder(
        @Body body: MMSNewOrderRequest,
        @Header("DeviceId") deviceId: String
    ): Observable<MMSNewOrderResponse>

    @GET("/api/v1/quilt/settings/multi-sim-eligibility-data")
    @ErrorCode
    fun getMultiSimEligibilityData(): Observable<SimPlanPage>

    @GET("/api/v1/quilt/page/secondary-sim-home")
    @ErrorCode
    fun getHomePage(): Observable<QuiltResponse>

    @ErrorCode
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/secondary_sim/pre_hook_order_data")
    fun preHookOrderData(@Body request: ServiceInstanceRequest): Observable<ShopSlotSelection>

    /**
     * Posts to the same path as createRalneNorOrder but with an OrderRequest body; both return
     * MMSNewOrderResponse and need the DeviceId header.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/secondary_sim/create_secondary_sim_order")
    @ErrorCode
    fun createOrder(
        @Body body: OrderRequest,
        @Header("DeviceId") deviceId: String
    ): Observable<MMSNewOrderResponse>

    /**
     * Retrofit leaves out the sim_id parameter when simId is null.
     */
    @GET("/api/v1/quilt/page/secondary-sim-label")
    @ErrorCode
    fun getLabelPage(@Query("sim_id") simId: String?): Observable<QuiltResponse>

    /**
     * As a Completable, this reports only completion or failure and reads no response body.
     */
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/secondary_sim/update_label")
    @ErrorCode
    fun saveLabel(
        @Body body: Map<String, String?>,
        @Header("DeviceId") deviceId: String
    ): Completable
}
