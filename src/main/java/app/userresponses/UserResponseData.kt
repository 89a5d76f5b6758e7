package app.userresponses

import com.google.gson.annotations.SerializedName as b

/**
 * Pairs a uuid with its list of response items.
 */
data class UserResponseData(

	@b("responses")
	val responses: List<ResponsesItem>,

	@b("uuid")
	val uuid: String
)
