package app.sim

import com.google.gson.annotations.SerializedName as b

/**
 * Suffix texts split into existing-SIM and new-SIM variants, each with one-SIM and multiple-SIM
 * forms.
 */
data class SummaryInfo(

	@b("headerImage")
	val headerImage: String,

	@b("existingSimSuffix")
	val existingSimSuffix: ExistingSimSuffix,

	@b("newSimSuffix")
	val newSimSuffix: NewSimSuffix,

	@b("texts")
	val texts: List<String>,

	@b("textsLeftSideIcon")
	val textsLeftSideIcon: String,

	@b("firstMonthText")
	val firstMonthText: String,

	@b("currency")
	val currency: String,

	@b("afterFirstMonthText")
	val afterFirstMonthText: String
)
