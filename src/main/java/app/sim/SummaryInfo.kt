/*
 * Gson model of the summary block: a header image, suffix texts for existing and new SIMs, a list
 * of lines sharing one left icon, and first-month and later texts with a currency string.
 */
package app.sim

import com.google.gson.annotations.SerializedName

data class SummaryInfo(

	@SerializedName("headerImage")
	val headerImage: String,

	@SerializedName("existingSimSuffix")
	val existingSimSuffix: ExistingSimSuffix,

	@SerializedName("newSimSuffix")
	val newSimSuffix: NewSimSuffix,

	@SerializedName("texts")
	val texts: List<String>,

	@SerializedName("textsLeftSideIcon")
	val textsLeftSideIcon: String,

	@SerializedName("firstMonthText")
	val firstMonthText: String,

	@SerializedName("currency")
	val currency: String,

	@SerializedName("afterFirstMonthText")
	val afterFirstMonthText: String
)
