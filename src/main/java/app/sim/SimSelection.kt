/*
 * Gson model of the SIM picker: a header, a label and a description, with one icon on the left and
 * one on the right.
 */
package app.sim

import com.google.gson.annotations.SerializedName

data class SimSelection(

	@SerializedName("pickerHeader")
	val pickerHeader: String,

	@SerializedName("leftSideIcon")
	val leftSideIcon: String,

	@SerializedName("label")
	val label: String,

	@SerializedName("rightSideIcon")
	val rightSideIcon: String,

	@SerializedName("description")
	val description: String
)
