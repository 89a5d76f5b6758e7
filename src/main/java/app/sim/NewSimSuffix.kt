package app.sim

import com.google.gson.annotations.SerializedName as b

/**
 * Same shape as ExistingSimSuffix. SummaryInfo holds one of each.
 */
data class NewSimSuffix(

	@b("oneSim")
	val oneSim: String,

	@b("multipleSim")
	val multipleSim: String
)
