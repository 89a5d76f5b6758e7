package app.sphere.model

import app.errorcodes.ErrorCode
import app.sphere2.ActionRequest
import app.sphere2.CountryConfig
import app.sphere2.PassportActivateRequest
import app.sphere2.Preference2
import app.sphere2.ProductFeatures
import app.sphere2.SecurityCodeRequest
import app.sphere2.SphereCheckOut
import app.sphere2.SphereCheckOutRequest
import app.sphere2.SphereOrderConfirmation
import app.sphere2.SpherePreHook
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.SphereHomeResponse
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.service.model.Topup
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.view.passport.PassportActivateResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import io.reactivex.Observable

// SphereApi defines various API endpoints for interacting with this system
interface SphereApi {

    // This method retrieves the countries available to a user
    @ErrorCode
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @GET("/sphere/users/{userId}/countries")
    fun getUserCountries(
        @Path("userId") userId: String?
    ): Observable<CountryConfig>

    // This method retrieves a page of transactions for a user
    @ErrorCode
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @GET("/sphere/users/{userId}/transactions")
    fun getTransactions(
        @Path("userId") userId: String?,
        @QueryMap options: Map<String, String>?
    ): Observable<PagedResponse<Transaction>>

    // This method retrieves a topup for a specific user
    @ErrorCode
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @GET("sphere/users/{userId}/topups/{topupId}")
    fun getTopup(
        @Path("userId") userId: String?, @Path("topupId") topupId: String?
    ): Observable<Topup>

    /**
     * Posts an action for one user and returns the reply as a flat string map. The path has no
     * leading slash, so Retrofit resolves it against the base URL's own path, while the paths that
     * start with "/" resolve from the host root. A null userId or null actionRequest makes
     * Retrofit throw IllegalArgumentException when the call is built, before any request is sent.
     * This is a POST, so repeating the call after a failure may repeat the action on the server.
     */
    @ErrorCode
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @POST("sphere/users/{userId}/action")
    fun performAction(
        @Path("userId") userId: String?,
        @Body actionRequest: ActionRequest?
    ): Observable<Map<String, String>>

    // This method retrieves the products of a user for the given ids
    @ErrorCode
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("sphere/users/{userId}/products")
    fun getProducts(
        @Path("userId") userId: String?, @Query("id") productIds: String?
    ): Observable<ProductFeatures>

    // This method updates the preferences of a user
    @ErrorCode
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @PUT("/sphere/users/{id}/preferences")
    fun updatePreferences(
        @Path("id") userId: String?,
        @Body sphereSecurityPreferenceRequest: SecurityCodeRequest
    ): Observable<Preference2>

    // This method activates a passport of a user
    @ErrorCode
    @Headers("VLI-Version: v3", "VLI-Localize: true")
    @PUT("sphere/users/{userId}/passports/{passportId}/activate")
    fun activatePassport(
        @Path("userId") userId: String?,
        @Path("passportId") passportId: String?,
        @Body activatePassportRequest: PassportActivateRequest?
    ): Observable<PassportActivateResponse>

    // This method checks out the given items
    @ErrorCode
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @POST("shop/checkout")
    fun checkout(@Body checkoutRequestList: List<SphereCheckOutRequest>?): Observable<SphereCheckOut>

    // This method retrieves the status of an order by sending the order ID
    @ErrorCode
    @GET("shop/orders/{orderId}/status")
    @Headers("VLI-Version: v2", "VLI-Localize: true") fun getOrderStatus(@Path("orderId") orderId: String?): Observable<SphereOrder>

    @ErrorCode
    @GET("shop/countries")
    @Headers("VLI-Version: v2", "VLI-Localize: true") fun getShopCountries(): Observable<List<ShopCountry>>

    // This method checks a pre-hook for an order by sending orderRef in query parameters
    @ErrorCode
    @GET("shop/orders/prehook")
    @Headers("VLI-Version: v2", "VLI-Localize: true") fun checkPrehook(
        @Query("order_ref") orderRef: String?,
        @Query("delivery_slots_needed") deliverySlotsNeeded: Boolean?
    ): Observable<SpherePreHook>

    // This method places an order by sending the order data to the server
    @ErrorCode
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @POST("shop/orders")
    fun placeOrder(@Body sphereOrder: SphereOrder?): Observable<SphereOrderConfirmation?>


    // This method retrieves the latest passport of a user
    @ErrorCode
    @GET("sphere/users/{userId}/passports/latest")
    @Headers("VLI-Version: v3", "VLI-Localize: true")
    fun getLatestPassport(
        @Path("userId") userId: String?
    ): Observable<Passport>

    // This method updates an existing order
    @ErrorCode
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @PUT("shop/orders/{orderId}/update")
    fun updateOrder(
        @Path("orderId") orderId: String?, @Body sphereOrder: SphereOrder?
    ): Observable<SphereOrderConfirmation?>

    // This method retrieves the home data of a user
    @ErrorCode
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    @GET("/sphere/users/{userId}/home")
    fun getHome(
        @Path("userId") userId: String?
    ): Observable<SphereHomeResponse>

    // This method creates a topup for a user
    @ErrorCode
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    @POST("sphere/users/{userId}/topups")
    fun createTopup(
        @Path("userId") userId: String?, @Body topup: Topup?
    ): Observable<Topup>

    // This method retrieves the CVV of a card
    @ErrorCode
    @GET("/sphere/users/{userId}/cards/{cardId}/cvv")
    @Headers("VLI-Version: v2", "VLI-Localize: true") fun getCardCvv(
        @Path("userId") userId: String?, @Path("cardId") cardId: String?
    ): Observable<Card.CvvInfo>

    // This method changes the status of a card
    @ErrorCode
    @PUT("/sphere/users/{userId}/cards/{cardId}/{status}")
    @Headers("VLI-Version: v2", "VLI-Localize: true") fun updateCardStatus(
        @Path("userId") userId: String?,
        @Path("cardId") cardId: String?,
        @Path("status") eventType: String?
    ): Observable<Card>

    // This method sets the PIN of a card
    @ErrorCode
    @POST("/sphere/users/{userId}/cards/{cardId}/pin")
    @Headers("VLI-Version: v2", "VLI-Localize: true") fun setCardPin(
        @Path("userId") userId: String?,
        @Path("cardId") cardId: String?,
        @Body pinRequest: Card.PinRequest?
    ): Observable<Card>

    // This method activates a card
    @ErrorCode
    @PUT("/sphere/users/{userId}/cards/activate")
    @Headers("VLI-Version: v2", "VLI-Localize: true") fun activateCard(
        @Path("userId") userId: String?,
        @Body activateRequest: Card.ActivateRequest?
    ): Observable<Card>
}
