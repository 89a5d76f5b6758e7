/*
 * Describes a JSON response that Gson turns into Kotlin objects: a top-level reply holds a numeric
 * code, a header string and a data object, and the data object carries a list of partners and a
 * list of policies. Each policy nests its holder, its product and a partner of the same shape as
 * the top-level partner entries. Every property is nullable, so a key missing from the JSON leaves
 * null instead of failing the parse, and callers must null-check at each level.
 */
package insurance3

import com.google.gson.annotations.SerializedName

data class InsurancePoliciesAndPartnersModel(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("header")
    val header: String?,
    @SerializedName("data")
    val `data`: Data?
) {
    /**
     * Both lists and their elements are nullable: a JSON null inside an array arrives as a null
     * element, so code that loops over them should filter with filterNotNull before reading
     * fields.
     */
    data class Data(
        @SerializedName("partners")
        val partners: List<Partner?>?,
        @SerializedName("policies")
        val policies: List<Policy?>?
    ) {
        /**
         * The same class is used for the top-level partners list and for Policy.partner, so a
         * property added here changes parsing in both places. Timestamps such as createdAt stay
         * raw strings, and no date format is parsed here.
         */
        data class Partner(
            @SerializedName("created_at")
            val createdAt: String?,
            @SerializedName("description")
            val description: String?,
            @SerializedName("disclaimer")
            val disclaimer: String?,
            @SerializedName("enable")
            val enable: Boolean?,
            @SerializedName("id")
            val id: Int?,
            @SerializedName("image_url")
            val imageUrl: String?,
            @SerializedName("substitle")
            val substitle: String?,
            @SerializedName("title")
            val title: String?,
            @SerializedName("updated_at")
            val updatedAt: String?,
            @SerializedName("url")
            val url: String?
        )

        /**
         * A property typed Any?, like the elements of policyHolderGroup, takes whatever Gson
         * builds for untyped JSON: an object becomes a map and a number becomes a Double, so casts
         * on it must match those types. Dates and state remain unparsed strings.
         */
        data class Policy(
            @SerializedName("application_id")
            val applicationId: String?,
            @SerializedName("customer_group")
            val customerGroup: String?,
            @SerializedName("expire_date")
            val expireDate: String?,
            @SerializedName("id")
            val id: Int?,
            @SerializedName("imei_number")
            val imeiNumber: String?,
            @SerializedName("imei_number_2")
            val imeiNumber2: String?,
            @SerializedName("order_ref")
            val orderRef: String?,
            @SerializedName("policy_holder")
            val policyHolder: PolicyHolder?,
            @SerializedName("policy_holder_group")
            val policyHolderGroup: List<Any?>?,
            @SerializedName("product")
            val product: Product?,
            @SerializedName("purchase_after_date")
            val purchaseAfterDate: String?,
            @SerializedName("purchase_date")
            val purchaseDate: String?,
            @SerializedName("state")
            val state: String?,
            @SerializedName("short_state_description")
            val shortStateDescription: String?,
            @SerializedName("state_description")
            val stateDescription: String?,
            @SerializedName("type")
            val type: String?,
            @SerializedName("partner")
            val partner: Partner?
        ) {
            // Holds the insured person's personal details exactly as read from the JSON; dob and
            // gender are kept as strings with no parsing or checking.
            data class PolicyHolder(
                @SerializedName("contact_mobile")
                val contactMobile: String?,
                @SerializedName("created_at")
                val createdAt: String?,
                @SerializedName("dob")
                val dob: String?,
                @SerializedName("email")
                val email: String?,
                @SerializedName("first_name")
                val firstName: String?,
                @SerializedName("gender")
                val gender: String?,
                @SerializedName("id")
                val id: Int?,
                @SerializedName("last_name")
                val lastName: String?,
                @SerializedName("nric")
                val nric: String?,
                @SerializedName("passport_number")
                val passportNumber: String?,
                @SerializedName("policy_order_id")
                val policyOrderId: Int?,
                @SerializedName("updated_at")
                val updatedAt: String?
            )

            // price is an Int, so a JSON price with a fractional part makes Gson throw during
            // parsing. country, zone and zoneId are Any? and follow the untyped mapping described
            // for Policy.
            data class Product(
                @SerializedName("brand")
                val brand: String?,
                @SerializedName("code")
                val code: String?,
                @SerializedName("country")
                val country: Any?,
                @SerializedName("created_at")
                val createdAt: String?,
                @SerializedName("disclaimer")
                val disclaimer: String?,
                @SerializedName("duration")
                val duration: String?,
                @SerializedName("enable")
                val enable: Boolean?,
                @SerializedName("id")
                val id: Int?,
                @SerializedName("model")
                val model: String?,
                @SerializedName("name")
                val name: String?,
                @SerializedName("policy_id")
                val policyId: Int?,
                @SerializedName("policy_product_type_id")
                val policyProductTypeId: Int?,
                @SerializedName("price")
                val price: Int?,
                @SerializedName("price_postfix")
                val pricePostfix: String?,
                @SerializedName("price_prefix")
                val pricePrefix: String?,
                @SerializedName("substitle")
                val substitle: String?,
                @SerializedName("title")
                val title: String?,
                @SerializedName("updated_at")
                val updatedAt: String?,
                @SerializedName("zone")
                val zone: Any?,
                @SerializedName("zone_id")
                val zoneId: Any?
            )
        }
    }
}
