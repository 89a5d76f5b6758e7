package app.list

import app.purchase.BuyEntertainerResponse
import app.purchase.OffersProduct
import app.purchase.ShopResponse2
import app.optin.OptInResponse
import app.optin.OptInTreasure
import com.alsabex.api.model.shop.QShopTelcoResponse
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.model.pojo.ShopResponse
import com.alsabex.selfcare.v2.shop.model.pojo.SpecsResponse
import com.alsabex.selfcare.v2.shop.model.pojo.WfhResponse
import com.alsabex.selfcare.v2.shop.view.BuyEntertainerRequest
import com.alsabex.selfcare.v2.standalone_5g.services.model.ActivateSimRequest
import com.alsabex.selfcare.v2.standalone_5g.services.model.ActivateSimResponse
import com.alsabex.selfcare.v2.standalone_5g.services.model.CreateOrderRequest
import com.alsabex.selfcare.v2.standalone_5g.services.model.OrderSummaryRequest
import com.alsabex.selfcare.v2.standalone_5g.services.model.OrderSummaryResponse
import io.reactivex.Observable
import io.reactivex.Single
import model.wallet.WalletResponse
import order.CreateOrderResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The shop: product hierarchies, offers, product specs and orders.
 */
interface ShopApi {
    @GET("shop/products?hierarchy=WFH")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getWFHProducts(): Observable<WfhResponse>

    @GET("shop/wallet")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getWallet(@Query("number") number: String?): Observable<WalletResponse>

    @GET("shop/products?hierarchy=INSURANCE")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getInsuranceProducts(): Observable<WfhResponse>

    @GET("shop/products?hierarchy=SHOP")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getProducts(): Observable<ShopResponse>

    @GET("shop/offers")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getOffersProducts(): Observable<List<OffersProduct>>

    @GET("shop/products/specs")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getProducts2(@Query("sku") sku: String): Observable<SpecsResponse>

    @POST("shop/products/buy")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun buyProducts(@Body request: BuyEntertainerRequest): Observable<BuyEntertainerResponse>

    @POST("shop/orders/create")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun createOrder(@Body request: CreateOrderRequest): Single<CreateOrderResponse>

    @POST("shop/orders/summary")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun fetchOrderSummary(@Body request: OrderSummaryRequest): Single<OrderSummaryResponse>

    @GET("quilt/page/{page}")
    @Headers("VLI-Version: v1", "VLI-Prefix: /api")
    fun getQuiltPage(@Path("page") page: String): Single<QShopTelcoResponse>

    /** The products of the shop page with this code. */
    @GET("shop/products/{code}")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getProducts(@Path("code") code: String?): Observable<EntertainerResponse>

    /** The state of the payment of the order with this reference. */
    @GET("shop/payments/status")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPaymentStatus(@Query("order_ref") orderRef: String): Observable<ShopResponse2>

    @POST("shop/products/buy/monthly")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun buyProductsMonthlyPayment(@Body request: BuyEntertainerRequest): Observable<BuyEntertainerResponse>

    @POST("shop/sim/replacement/activate")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun activateSimReplacement(@Body request: ActivateSimRequest): Observable<ActivateSimResponse>

    @POST("shop/optin")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun optInNow(@Query("optin") optIn: String?): Single<OptInResponse>

    @GET("shop/optin/treasure")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getOptInTreasure(): Single<OptInTreasure>
}
