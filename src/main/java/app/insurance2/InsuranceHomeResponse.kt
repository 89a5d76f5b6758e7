package app.insurance2

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every property here and in the nested classes is nullable with a null default, so callers must
 * handle absence at each level.
 */
data class InsuranceHomeResponse(

	@JsonName("result")
	val result: Result? = null,

	@JsonName("success")
	val success: Boolean? = null
)
{
	data class Result(

			@JsonName("data")
			val data: Data? = null,

			@JsonName("account_status")
			val accountStatus: String? = null,

			@JsonName("products")
			val products: Products? = null
	)

	data class ProductFeaturesItem(

			@JsonName("images")
			val images: List<ImagesItem>? = null,

			@JsonName("description")
			val description: String? = null,

			@JsonName("title")
			val title: String? = null
	)

	data class BannerImagesItem(

			@JsonName("type")
			val type: String? = null,

			@JsonName("url")
			val url: String? = null
	)

	/**
	 * Unlike the details and images lists elsewhere, these two lists may hold null elements, so
	 * each entry needs its own null check.
	 */
	data class Data(

			@JsonName("banner_images")
			val bannerImages: List<BannerImagesItem?>? = null,

			@JsonName("product_features")
			val productFeatures: List<ProductFeaturesItem?>? = null,

			@JsonName("manage_section")
			val manageSection: ManageSection? = null,

			@JsonName("renew_subscription")
			val renewSubscription: RenewSubscription? = null,

			@JsonName("sum_insured")
			val sumInsured: SumInsured? = null,

			@JsonName("page_texts")
			val pageTexts: PageTexts? = null,

			@JsonName("plan_details")
			val planDetails: PlanDetails? = null,

			@JsonName("page_links")
			val pageLinks: PageLinks? = null
	)

	data class PageLinks(

			@JsonName("terms_and_conditions")
			val termsAndConditions: Action.Button? = null,

			@JsonName("axa_terms_statement")
			val axaTermsStatement: Action.Button? = null
	)

	data class PageTexts(

			@JsonName("faq")
			val faq: String? = null,

			@JsonName("action")
			val action: String? = null,

			@JsonName("title")
			val title: String? = null,

			@JsonName("info")
			val info: String? = null,

			@JsonName("order_confirm")
			val orderConfirm: String? = null,

			@JsonName("order_success")
			val orderSuccess: String? = null
	)

	data class ImagesItem(

			@JsonName("type")
			val type: String? = null,

			@JsonName("url")
			val url: String? = null
	)

	data class Insurance(

			@JsonName("price")
			val price: Price? = null,

			@JsonName("id")
			val id: String? = null
	)

	data class Price(

			@JsonName("amount")
			val amount: Currency? = null,

			@JsonName("subscription_fee")
			val subscriptionFee: Currency? = null,

			@JsonName("gst")
			val gst: Currency? = null
	)

	/**
	 * titleKey is declared in the class body, so it is left out of equals, hashCode, copy and
	 * toString.
	 */
	data class DetailsItem(

			@JsonName("description")
			val description: String? = null,

			@JsonName("title")
			val title: String? = null,

			@JsonName("value")
			val value: String? = null,

			@JsonName("enabled")
			val enabled: Boolean? = null,

			@JsonName("images")
			val images: List<ImagesItem>? = null,

			@JsonName("action")
			val action: Action? = null,

			@JsonName("info")
			val info: String? = null
	)
	{
		// Maps the item's title to a fixed key; unknown or missing titles give ""
		val titleKey: String
			get()
			{
				// Matching is exact and case-sensitive, so any change in the wording, case or
				// spacing of a title from the server also yields "".
				return when (title)
				{
					"Cancel Subscription" -> "cancelSub"
					"FAQ" -> "FAQ"
					"Submit Claim" -> "submitClaim"
					else -> ""
				}
			}
	}

	data class RenewSubscription(

			@JsonName("button")
			val button: Action.Button? = null,

			@JsonName("title")
			val title: String? = null
	)

	data class SumInsured(

			@JsonName("details")
			val details: List<DetailsItem>? = null,

			@JsonName("title")
			val title: String? = null
	)

	data class ManageSection(

			@JsonName("details")
			val details: List<DetailsItem>? = null,

			@JsonName("title")
			val title: String? = null
	)

	data class PlanDetails(

			@JsonName("details")
			val details: List<DetailsItem>? = null,

			@JsonName("title")
			val title: String? = null
	)

	data class Products(

			@JsonName("insurance")
			val insurance: Insurance? = null
	)
}
