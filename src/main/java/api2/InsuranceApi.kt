/*
 * Declares Retrofit endpoints for insurance: products and policies for one id, purchase of a
 * product, a combined list of policies and partners, and policy create and cancel calls at
 * VLI-Version v2. Every method binds to a typed model, so failed HTTP statuses reach subscribers
 * as errors.
 */
package api2

import app.boost2.PurchaseBoostResponse
import com.alsabex.selfcare.network.insurance.data.InsurancePoliciesModel
import insurance3.InsurancePoliciesAndPartnersModel
import insurance3.InsurancePolicyBaseModel
import insurance3.InsurancePolicyProductParams
import insurance3.InsuranceProductModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import io.reactivex.Single

interface InsuranceApi {
    @GET("insurance/{policyId}/products")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getProducts(@Path("policyId") productId: String): Single<InsuranceProductModel>

    @GET("insurance/{policyId}/policies")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun getPolicies(
        @Path("policyId") productId: String
    ): Single<InsurancePoliciesModel>

    /**
     * The product id fills the path, and the converter serializes the params as the body.
     */
    @POST("insurance/{productId}/purchase")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun purchaseInsurance(
            @Path("productId") productId: String,
            @Body params: InsurancePolicyProductParams
    ): Single<InsurancePolicyBaseModel>

    /**
     * Takes no id, unlike getPolicies, and returns policies together with partners.
     */
    @GET("insurance/policies")
    @Headers("VLI-Version: v4", "VLI-Localize: true")
    fun listPolicies(): Single<InsurancePoliciesAndPartnersModel>

    /**
     * Create policy request.
     */
    @POST("insurance/policy")
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    fun createPolicy(@Body body: Any): Single<PurchaseBoostResponse.Result>

    /**
     * Cancel policy request.
     */
    @POST("insurance/policy/cancel")
    @Headers("VLI-Version: v2", "VLI-Localize: true")
    fun cancelPolicy(@Body body: Any): Single<PurchaseBoostResponse.Result>
}
