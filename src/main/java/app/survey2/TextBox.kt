package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * All four fields are optional, so a missing minLength or maxLength is null rather than zero.
 */
data class TextBox(
	@field:b("default") val jsonMemberDefault: String? = null,
	@field:b("minLength") val minLength: Int? = null,
	@field:b("id") val id: String? = null,
	@field:b("maxLength") val maxLength: Int? = null
)
