/*
 * Gson model of the SIM plan page: titles and headers, a SimSelection picker, a SummaryInfo block,
 * footer and sticky texts, add-on name and price, per-SIM discounts and SIM count limits.
 */
package app.sim

import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so it has no generated equals, hashCode or copy.
 */
class SimPlanPage (
	@SerializedName("pageTitle")
	val pageTitle: String,

	@SerializedName("simSelectionHeaderLeft")
	val simSelectionHeaderLeft: String,

	@SerializedName("simSelectionHeaderSubtitle")
	val simSelectionHeaderSubtitle: String,

	@SerializedName("simSelection")
	val simSelection: SimSelection,

	@SerializedName("promotonText")
	val promotonText: String,

	@SerializedName("summaryInfo")
	val summaryInfo: SummaryInfo,

	@SerializedName("footerTexts")
	val footerTexts: String,

	@SerializedName("addonName")
	val addonName: String,

	@SerializedName("addonPrice")
	val addonPrice: Double,

	@SerializedName("discountedPrice")
	val discountedPrice: List<DiscountedPrice>,

	@SerializedName("maxAllowed")
	val maxAllowed: Int,

	@SerializedName("activeSimCount")
	val activeSimCount: Int,

	@SerializedName("bottomStickyText")
	val bottomStickyText: String
)
