package app.sim

import ys.b

/**
 * Same shape as ExistingSimSuffix. SummaryInfo holds one of each.
 */
data class NewSimSuffix(

	@b("oneSim")
	val oneSim: String,

	@b("multipleSim")
	val multipleSim: String
)
