package app.sim

import com.google.gson.annotations.SerializedName as b

/**
 * All five strings are non-null. SimPlanPage holds exactly one selection.
 */
data class SimSelection(

	@b("pickerHeader")
	val pickerHeader: String,

	@b("leftSideIcon")
	val leftSideIcon: String,

	@b("label")
	val label: String,

	@b("rightSideIcon")
	val rightSideIcon: String,

	@b("description")
	val description: String
)
