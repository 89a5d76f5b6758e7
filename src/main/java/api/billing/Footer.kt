/*
 * Gson model of an invoice footer: text fields plus payment options, each option a nested class.
 * Every property defaults to null, so a missing JSON key leaves null instead of failing.
 */
package api.billing

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class Footer(
	@SerializedName("invoiceId") val invoiceId: String? = null,
	@SerializedName("title") val title: String? = null,
	@SerializedName("description") val description: String? = null,
	@SerializedName("disclaimer") val disclaimer: String? = null,
	@SerializedName("payment_options") val paymentOptions: PaymentOptions? = null
) {
	data class PaymentOptions(
		@SerializedName("cvs") val cvs: Cvs? = null,
		@SerializedName("credit_card") val credit: CreditCard? = null,
		@SerializedName("add_credit_card") val addCredit: AddCreditCard? = null
	)

	/**
	 * Of the three options only cvs carries an Action; the card options hold a title alone.
	 */
	data class Cvs(
		@SerializedName("action") val action: Action? = null,
		@SerializedName("title") val title: String? = null
	)

	data class CreditCard(
		@SerializedName("title") val title: String? = null
	)

	data class AddCreditCard(
		@SerializedName("title") val title: String? = null
	)
}
