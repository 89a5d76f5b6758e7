package insurance3

import com.google.gson.annotations.SerializedName as b

/**
 * Every level of this response is nullable, so callers must null-check code, header and data
 * before reading deeper.
 */
data class InsurancePoliciesAndPartnersModel(
    @b("code")
    val code: Int?,
    @b("header")
    val header: String?,
    @b("data")
    val `data`: Data?
) {
    /**
     * Both lists and each of their elements may be null, so filter before use.
     */
    data class Data(
        @b("partners")
        val partners: List<Partner?>?,
        @b("policies")
        val policies: List<Policy?>?
    ) {
        /**
         * The property name substitle matches its annotation string, so keep the two in step when
         * editing.
         */
        data class Partner(
            @b("created_at")
            val createdAt: String?,
            @b("description")
            val description: String?,
            @b("disclaimer")
            val disclaimer: String?,
            @b("enable")
            val enable: Boolean?,
            @b("id")
            val id: Int?,
            @b("image_url")
            val imageUrl: String?,
            @b("substitle")
            val substitle: String?,
            @b("title")
            val title: String?,
            @b("updated_at")
            val updatedAt: String?,
            @b("url")
            val url: String?
        )

        /**
         * Dates stay as raw strings and are never parsed here. The partner field reuses the
         * Data.Partner type.
         */
        data class Policy(
            @b("application_id")
            val applicationId: String?,
            @b("customer_group")
            val customerGroup: String?,
            @b("expire_date")
            val expireDate: String?,
            @b("id")
            val id: Int?,
            @b("imei_number")
            val imeiNumber: String?,
            @b("imei_number_2")
            val imeiNumber2: String?,
            @b("order_ref")
            val orderRef: String?,
            @b("policy_holder")
            val policyHolder: PolicyHolder?,
            @b("policy_holder_group")
            val policyHolderGroup: List<Any?>?,
            @b("product")
            val product: Product?,
            @b("purchase_after_date")
            val purchaseAfterDate: String?,
            @b("purchase_date")
            val purchaseDate: String?,
            @b("state")
            val state: String?,
            @b("short_state_description")
            val shortStateDescription: String?,
            @b("state_description")
            val stateDescription: String?,
            @b("type")
            val type: String?,
            @b("partner")
            val partner: Partner?
        ) {
            // As a data class, its toString includes dob, nric, passport number and email, so
            // logging an instance prints them.
            data class PolicyHolder(
                @b("contact_mobile")
                val contactMobile: String?,
                @b("created_at")
                val createdAt: String?,
                @b("dob")
                val dob: String?,
                @b("email")
                val email: String?,
                @b("first_name")
                val firstName: String?,
                @b("gender")
                val gender: String?,
                @b("id")
                val id: Int?,
                @b("last_name")
                val lastName: String?,
                @b("nric")
                val nric: String?,
                @b("passport_number")
                val passportNumber: String?,
                @b("policy_order_id")
                val policyOrderId: Int?,
                @b("updated_at")
                val updatedAt: String?
            )

            // country, zone and zoneId are typed Any?, so their values need casting. The price
            // field has its prefix and postfix text held separately.
            data class Product(
                @b("brand")
                val brand: String?,
                @b("code")
                val code: String?,
                @b("country")
                val country: Any?,
                @b("created_at")
                val createdAt: String?,
                @b("disclaimer")
                val disclaimer: String?,
                @b("duration")
                val duration: String?,
                @b("enable")
                val enable: Boolean?,
                @b("id")
                val id: Int?,
                @b("model")
                val model: String?,
                @b("name")
                val name: String?,
                @b("policy_id")
                val policyId: Int?,
                @b("policy_product_type_id")
                val policyProductTypeId: Int?,
                @b("price")
                val price: Int?,
                @b("price_postfix")
                val pricePostfix: String?,
                @b("price_prefix")
                val pricePrefix: String?,
                @b("substitle")
                val substitle: String?,
                @b("title")
                val title: String?,
                @b("updated_at")
                val updatedAt: String?,
                @b("zone")
                val zone: Any?,
                @b("zone_id")
                val zoneId: Any?
            )
        }
    }
}
