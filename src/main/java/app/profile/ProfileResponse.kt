package app.profile

import com.alsabex.api.model.account.AddressModel
import com.alsabex.api.model.common.Action
import insurance3.InsurancePoliciesAndPartnersModel
import com.google.gson.annotations.SerializedName as b

/**
 * Every section is nullable, so callers must handle any part of the profile being absent.
 */
data class ProfileResponse(
    @b("billing_address") val billing_address: BillingAddress?,
    @b("code") val code: Int?,
    @b("payment_details") val payment_details: PaymentDetails?,
    @b("personal_details") val personal_details: PersonalDetails?,
    @b("insurance_details") val insurancePoliciesAndPartnersModel: InsurancePoliciesAndPartnersModel?,
    @b("purchase_device") val purchaseDevice: PurchaseDevice?,
) {
    data class Button(
        @b("title") val title: String?,
        @b("action") val action: Action?
    )

    data class BillingAddress(
        @b("data") val billingData: AddressModel?,
        @b("header") val header: String?
    )

    /**
     * eSimUrl is paired with the "redirect_link" key, not an "esim_url" one.
     */
    data class ESim(
        @b("eligible") val eligible: Boolean?,
        @b("redirect_link") val eSimUrl: String?
    )

    /**
     * cardNumber is mutable and is paired with "last_four_digits", so it holds only those digits.
     */
    data class PaymentData(
        @b("icon_url") val icon_url: String?,
        @b("last_four_digits") var cardNumber: String?
    )

    data class PaymentDetails(
        @b("data") val paymentData: PaymentData?,
        @b("header") val header: String?,
        @b("title") val title: String?,
    )

    /**
     * directory_listing is paired with the "directory_listing_active" key.
     */
    data class PersonalData(
        @b("app_picture") val app_picture: String?,
        @b("country_code") val country_code: String?,
        @b("email") val email: String?,
        @b("name") val name: String?,
        @b("nickname") val nickname: String?,
        @b("phone_number") val phone_number: String?,
        @b("directory_listing_active") val directory_listing: Boolean?,
        @b("number_change_available") val isChangeNumberAvailable: Boolean?,
        @b("portin_available") val isPortInAvailable: Boolean?,
        @b("esim") val esim: ESim?
    )

    data class PersonalDetails(
        @b("data") val personalData: PersonalData?,
        @b("header") val header: String?
    )

    data class PurchaseDevice(
        @b("header") val header: String?,
        @b("title") val title: String?,
        @b("button") val button: Button?
    )
}
