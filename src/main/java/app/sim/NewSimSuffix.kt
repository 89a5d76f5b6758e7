/*
 * Gson model of suffix texts for one new SIM versus several, shaped like ExistingSimSuffix.
 */
package app.sim

import com.google.gson.annotations.SerializedName

data class NewSimSuffix(

	@SerializedName("oneSim")
	val oneSim: String,

	@SerializedName("multipleSim")
	val multipleSim: String
)
