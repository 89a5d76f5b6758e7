/*
 * Holds a profile reply that Gson maps from JSON by the SerializedName keys. The top-level class
 * has one nullable field per section. The billing, payment and personal sections each pair a
 * header string with their content under the data key. Every field is nullable, so a section or
 * value missing from the JSON stays null, and callers must check each level.
 */
package app.profile

import com.alsabex.api.model.account.AddressModel
import com.alsabex.api.model.common.Action
import insurance3.InsurancePoliciesAndPartnersModel
import com.google.gson.annotations.SerializedName

/**
 * The insurance_details key is read into insurancePoliciesAndPartnersModel, so the Kotlin name and
 * the JSON key differ here.
 */
data class ProfileResponse(
    @SerializedName("billing_address") val billing_address: BillingAddress?,
    @SerializedName("code") val code: Int?,
    @SerializedName("payment_details") val payment_details: PaymentDetails?,
    @SerializedName("personal_details") val personal_details: PersonalDetails?,
    @SerializedName("insurance_details") val insurancePoliciesAndPartnersModel: InsurancePoliciesAndPartnersModel?,
    @SerializedName("purchase_device") val purchaseDevice: PurchaseDevice?,
) {
    /**
     * Reached only through PurchaseDevice, pairing a title with an Action.
     */
    data class Button(
        @SerializedName("title") val title: String?,
        @SerializedName("action") val action: Action?
    )

    data class BillingAddress(
        @SerializedName("data") val billingData: AddressModel?,
        @SerializedName("header") val header: String?
    )

    /**
     * Held in PersonalData; the redirect_link key lands in eSimUrl.
     */
    data class ESim(
        @SerializedName("eligible") val eligible: Boolean?,
        @SerializedName("redirect_link") val eSimUrl: String?
    )

    /**
     * cardNumber is filled from last_four_digits and is a var, so it can be changed after parsing.
     */
    data class PaymentData(
        @SerializedName("icon_url") val icon_url: String?,
        @SerializedName("last_four_digits") var cardNumber: String?
    )

    data class PaymentDetails(
        @SerializedName("data") val paymentData: PaymentData?,
        @SerializedName("header") val header: String?,
        @SerializedName("title") val title: String?,
    )

    /**
     * Three flags are named unlike their keys: directory_listing_active, number_change_available
     * and portin_available.
     */
    data class PersonalData(
        @SerializedName("app_picture") val app_picture: String?,
        @SerializedName("country_code") val country_code: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("nickname") val nickname: String?,
        @SerializedName("phone_number") val phone_number: String?,
        @SerializedName("directory_listing_active") val directory_listing: Boolean?,
        @SerializedName("number_change_available") val isChangeNumberAvailable: Boolean?,
        @SerializedName("portin_available") val isPortInAvailable: Boolean?,
        @SerializedName("esim") val esim: ESim?
    )

    data class PersonalDetails(
        @SerializedName("data") val personalData: PersonalData?,
        @SerializedName("header") val header: String?
    )

    data class PurchaseDevice(
        @SerializedName("header") val header: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("button") val button: Button?
    )
}
