/*
 * Gson-mapped claim payload whose three fields are all nullable.
 */
package app.calvafen

import com.google.gson.annotations.SerializedName

data class CalvafenClaim(
	@field:SerializedName("cancel_termination")
	val cancelTermination: Boolean?,

	@field:SerializedName("reward_id")
	val rewardId: String?,

	@field:SerializedName("reward_title")
	val rewardTitle: String?
) {
	/**
	 * Sets every field to null, for code that needs a no-argument constructor.
	 */
	constructor() : this(null, null, null)
}
