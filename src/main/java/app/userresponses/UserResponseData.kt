package app.userresponses

import ys.b

/**
 * Pairs a uuid with its list of response items.
 */
data class UserResponseData(

	@b("responses")
	val responses: List<ResponsesItem>,

	@b("uuid")
	val uuid: String
)
