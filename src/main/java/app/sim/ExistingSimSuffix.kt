/*
 * Gson model of suffix texts for the single-SIM and multiple-SIM cases.
 */
package app.sim

import com.google.gson.annotations.SerializedName

data class ExistingSimSuffix(

	@SerializedName("oneSim")
	val oneSim: String,

	@SerializedName("multipleSim")
	val multipleSim: String
)
