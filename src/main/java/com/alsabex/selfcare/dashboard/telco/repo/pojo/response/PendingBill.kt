package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Every nested type implements Serializable so that the whole tree can be serialized.
 */
data class PendingBill(
    @b("summary") val summary: Summary? = null
) : Serializable {
    data class Summary(
        @b("bill_details") val billDetails: BillDetails? = null,
        @b("message") val message: String? = null,
        @b("payment_options") val paymentOptions: PaymentOptions? = null,
        @b("help_button") val helpButton: HelpButton? = null
    ) : Serializable {

        /**
         * This Action is com.alsabex.api.model.common.Action, not the PackageValidity type of the
         * same name.
         */
        data class HelpButton(
            @b("action") val action: Action? = null
        ) : Serializable
    }

    /**
     * Amount is kept as text; this class does no numeric parsing.
     */
    data class BillDetails(
        @b("amount") val amount: String? = null,
        @b("title") val title: String? = null
    ) : Serializable

    data class PaymentOptions(
        @b("cvs") val cvs: Cvs? = null,
        @b("credit_card") val creditCard: CreditCard? = null,
        @b("add_credit_card") val addcreditCard: AddCreditCard? = null
    ) : Serializable

    data class AddCreditCard(
        @b("title") val title: String? = null
    ) : Serializable

    data class CreditCard(
        @b("title") val title: String? = null
    ) : Serializable

    data class Cvs(
        @b("title") val title: String? = null
    ) : Serializable
}
