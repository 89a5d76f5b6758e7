/*
 * Gson-mapped model of the insurance home screen response, holding a top-level success flag and a
 * Result with page Data, a raw account status string and Products. Data groups banners, product
 * features, three detail sections, page texts, renewal info and page links. ManageSection,
 * SumInsured and PlanDetails all reuse the DetailsItem row shape. Every property is nullable with
 * a null default, so JSON keys that are missing leave their fields null. DetailsItem is the only
 * type with logic.
 */
package app.insurance2

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.annotations.SerializedName

/**
 * success and result are separate nullable fields, so a true success does not by itself guarantee
 * that result is present.
 */
data class InsuranceHomeResponse(

	@SerializedName("result")
	val result: Result? = null,

	@SerializedName("success")
	val success: Boolean? = null
)
{
	/**
	 * accountStatus stays a raw string and is not mapped to fixed values here.
	 */
	data class Result(

			@SerializedName("data")
			val data: Data? = null,

			@SerializedName("account_status")
			val accountStatus: String? = null,

			@SerializedName("products")
			val products: Products? = null
	)

	/**
	 * images holds non-null elements, unlike the bannerImages and productFeatures lists in Data.
	 */
	data class ProductFeaturesItem(

			@SerializedName("images")
			val images: List<ImagesItem>? = null,

			@SerializedName("description")
			val description: String? = null,

			@SerializedName("title")
			val title: String? = null
	)

	data class BannerImagesItem(

			@SerializedName("type")
			val type: String? = null,

			@SerializedName("url")
			val url: String? = null
	)

	/**
	 * bannerImages and productFeatures declare nullable elements, so code that iterates them must
	 * handle null entries.
	 */
	data class Data(

			@SerializedName("banner_images")
			val bannerImages: List<BannerImagesItem?>? = null,

			@SerializedName("product_features")
			val productFeatures: List<ProductFeaturesItem?>? = null,

			@SerializedName("manage_section")
			val manageSection: ManageSection? = null,

			@SerializedName("renew_subscription")
			val renewSubscription: RenewSubscription? = null,

			@SerializedName("sum_insured")
			val sumInsured: SumInsured? = null,

			@SerializedName("page_texts")
			val pageTexts: PageTexts? = null,

			@SerializedName("plan_details")
			val planDetails: PlanDetails? = null,

			@SerializedName("page_links")
			val pageLinks: PageLinks? = null
	)

	data class PageLinks(

			@SerializedName("terms_and_conditions")
			val termsAndConditions: Action.Button? = null,

			@SerializedName("axa_terms_statement")
			val axaTermsStatement: Action.Button? = null
	)

	data class PageTexts(

			@SerializedName("faq")
			val faq: String? = null,

			@SerializedName("action")
			val action: String? = null,

			@SerializedName("title")
			val title: String? = null,

			@SerializedName("info")
			val info: String? = null,

			@SerializedName("order_confirm")
			val orderConfirm: String? = null,

			@SerializedName("order_success")
			val orderSuccess: String? = null
	)

	data class ImagesItem(

			@SerializedName("type")
			val type: String? = null,

			@SerializedName("url")
			val url: String? = null
	)

	/**
	 * Reached through Result.products.insurance, where id and price may each be null
	 * independently.
	 */
	data class Insurance(

			@SerializedName("price")
			val price: Price? = null,

			@SerializedName("id")
			val id: String? = null
	)

	/**
	 * All three amounts use the shared Currency type, and no total is computed from them here.
	 */
	data class Price(

			@SerializedName("amount")
			val amount: Currency? = null,

			@SerializedName("subscription_fee")
			val subscriptionFee: Currency? = null,

			@SerializedName("gst")
			val gst: Currency? = null
	)

	/**
	 * Row shape shared by three sections. action holds a full Action, while PageLinks and
	 * RenewSubscription use Action.Button.
	 */
	data class DetailsItem(

			@SerializedName("description")
			val description: String? = null,

			@SerializedName("title")
			val title: String? = null,

			@SerializedName("value")
			val value: String? = null,

			@SerializedName("enabled")
			val enabled: Boolean? = null,

			@SerializedName("images")
			val images: List<ImagesItem>? = null,

			@SerializedName("action")
			val action: Action? = null,

			@SerializedName("info")
			val info: String? = null
	)
	{
		// Maps the item's title to a fixed key; unknown or missing titles give ""
		val titleKey: String
			get()
			{
				// Matching is exact and case-sensitive: "Submit Claim" gives "submitClaim", but
				// "submit claim" or a null title falls to else and gives "".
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

			@SerializedName("button")
			val button: Action.Button? = null,

			@SerializedName("title")
			val title: String? = null
	)

	data class SumInsured(

			@SerializedName("details")
			val details: List<DetailsItem>? = null,

			@SerializedName("title")
			val title: String? = null
	)

	/**
	 * Matches SumInsured and PlanDetails field for field, so a change to one usually needs the
	 * same change in the others.
	 */
	data class ManageSection(

			@SerializedName("details")
			val details: List<DetailsItem>? = null,

			@SerializedName("title")
			val title: String? = null
	)

	data class PlanDetails(

			@SerializedName("details")
			val details: List<DetailsItem>? = null,

			@SerializedName("title")
			val title: String? = null
	)

	/**
	 * Only the insurance product is mapped.
	 */
	data class Products(

			@SerializedName("insurance")
			val insurance: Insurance? = null
	)
}
