package app.sim

import com.google.gson.annotations.SerializedName as b

/**
 * A plain class, not a data class, so equals, hashCode and copy are not generated. All thirteen
 * fields are non-null.
 */
class SimPlanPage (
	@b("pageTitle")
	val pageTitle: String,

	@b("simSelectionHeaderLeft")
	val simSelectionHeaderLeft: String,

	@b("simSelectionHeaderSubtitle")
	val simSelectionHeaderSubtitle: String,

	@b("simSelection")
	val simSelection: SimSelection,

	@b("promotonText")
	val promotonText: String,

	@b("summaryInfo")
	val summaryInfo: SummaryInfo,

	@b("footerTexts")
	val footerTexts: String,

	@b("addonName")
	val addonName: String,

	@b("addonPrice")
	val addonPrice: Double,

	@b("discountedPrice")
	val discountedPrice: List<DiscountedPrice>,

	@b("maxAllowed")
	val maxAllowed: Int,

	@b("activeSimCount")
	val activeSimCount: Int,

	@b("bottomStickyText")
	val bottomStickyText: String
)
