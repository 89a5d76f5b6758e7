/*
 * Survey text box settings: an id, a default value read from the JSON key "default", and optional
 * length bounds.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class TextBox(
	@field:SerializedName("default") val jsonMemberDefault: String? = null,
	@field:SerializedName("minLength") val minLength: Int? = null,
	@field:SerializedName("id") val id: String? = null,
	@field:SerializedName("maxLength") val maxLength: Int? = null
)
