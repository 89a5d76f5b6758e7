package app.sim

import com.google.gson.annotations.SerializedName as b

/**
 * Holds separate texts for one SIM and for multiple SIMs. NewSimSuffix has the same shape.
 */
data class ExistingSimSuffix(

	@b("oneSim")
	val oneSim: String,

	@b("multipleSim")
	val multipleSim: String
)
