package api.billing

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field defaults to null, including nested payment options, so each must be null-checked
 * before use.
 */
data class Footer(
	@JsonName("invoiceId") val invoiceId: String? = null,
	@JsonName("title") val title: String? = null,
	@JsonName("description") val description: String? = null,
	@JsonName("disclaimer") val disclaimer: String? = null,
	@JsonName("payment_options") val paymentOptions: PaymentOptions? = null
) {
	/**
	 * Any of the three options may be absent independently.
	 */
	data class PaymentOptions(
		@JsonName("cvs") val cvs: Cvs? = null,
		@JsonName("credit_card") val credit: CreditCard? = null,
		@JsonName("add_credit_card") val addCredit: AddCreditCard? = null
	)

	data class Cvs(
		@JsonName("action") val action: Action? = null,
		@JsonName("title") val title: String? = null
	)

	data class CreditCard(
		@JsonName("title") val title: String? = null
	)

	data class AddCreditCard(
		@JsonName("title") val title: String? = null
	)
}
