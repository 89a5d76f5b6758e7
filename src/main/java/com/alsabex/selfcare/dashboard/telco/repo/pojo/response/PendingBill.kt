/*
 * Describes a pending-bill response for Gson: a Summary with the bill's amount and title, a
 * message, the payment methods offered and a help button. Each class is a Serializable data class
 * whose nullable properties all default to null, so absent keys yield null rather than placeholder
 * text.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PendingBill(
    @SerializedName("summary") val summary: Summary? = null
) : Serializable {
    data class Summary(
        @SerializedName("bill_details") val billDetails: BillDetails? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("payment_options") val paymentOptions: PaymentOptions? = null,
        @SerializedName("help_button") val helpButton: HelpButton? = null
    ) : Serializable {

        /**
         * This Action is com.alsabex.api.model.common.Action, not the PackageValidity type of the
         * same name.
         */
        data class HelpButton(
            @SerializedName("action") val action: Action? = null
        ) : Serializable
    }

    /**
     * amount is kept as the server's string, with no numeric parsing or currency handling here.
     */
    data class BillDetails(
        @SerializedName("amount") val amount: String? = null,
        @SerializedName("title") val title: String? = null
    ) : Serializable

    /**
     * Each option is a separate nullable object, so any subset may arrive. Renaming a Kotlin
     * property here leaves its JSON key unchanged, because the annotation fixes the key.
     */
    data class PaymentOptions(
        @SerializedName("cvs") val cvs: Cvs? = null,
        @SerializedName("credit_card") val creditCard: CreditCard? = null,
        @SerializedName("add_credit_card") val addcreditCard: AddCreditCard? = null
    ) : Serializable

    data class AddCreditCard(
        @SerializedName("title") val title: String? = null
    ) : Serializable

    data class CreditCard(
        @SerializedName("title") val title: String? = null
    ) : Serializable

    data class Cvs(
        @SerializedName("title") val title: String? = null
    ) : Serializable
}
