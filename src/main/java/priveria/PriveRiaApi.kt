/*
 * Declares Retrofit endpoints for the PriveRia flow, each returning an RxJava Observable of the
 * parsed response. The endpoints cover family usage data, product variants, order eligibility,
 * order creation and secondary SIM pre-hook data, and each POST sends its request object as the
 * body.
 */
package priveria

import com.alsabex.selfcare.v2.priveria.services.model.EligibilityDataResponse
import com.alsabex.selfcare.v2.priveria.services.model.ExistingChildResponse

import app.errorcodes.ErrorCode
import app.order.EligibilityCheckRequest
import app.order.NewOrderRequest
import app.order.NewOrderResponse
import app.order.ProductDetailsResponse
import app.order.ServiceInstanceRequest
import app.order.model.ShopSlotSelection

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

import io.reactivex.Observable

/**
 * @purpose APIs related to PriveRia
 */
interface PriveRiaApi {

    @ErrorCode
    @GET("/api/v1/quilt/settings/load-current-family-usage-data")
    fun getCurrentFamilyUsage(): Observable<ExistingChildResponse>

    /**
     * Both parameters use the key sku, so Retrofit appends it twice, for example ?sku=A&sku=B for
     * parent A and child B. The path has no leading slash, so it resolves against the base URL's
     * path rather than the host root.
     */
    @GET("v1/api/product_variants")
    fun getProductVariants(@Query("sku") skuParent: String, @Query("sku") skuChild: String): Observable<ProductDetailsResponse>

    @ErrorCode
    @POST("oms/orders/check_eligibility")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun checkEligibility(@Body request: EligibilityCheckRequest): Observable<EligibilityDataResponse>

    @ErrorCode
    @POST("/oms/orders/create_order")
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    fun createOrder(@Body request: NewOrderRequest): Observable<NewOrderResponse>

    /**
     * Posts the service instance request as the body and sends the same fixed version and localize
     * headers as the two order calls.
     */
    @ErrorCode
    @Headers("VLI-Version: v1", "VLI-Localize: true")
    @POST("/oms/secondary_sim/pre_hook_order_data")
    fun preHookOrderData(
        @Body requestPriveRia: ServiceInstanceRequest
    ): Observable<ShopSlotSelection?>
}
