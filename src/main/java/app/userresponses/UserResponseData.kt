/*
 * Gson root model holding a uuid and its list of responses.
 */
package app.userresponses

import com.google.gson.annotations.SerializedName

data class UserResponseData(

	@SerializedName("responses")
	val responses: List<ResponsesItem>,

	@SerializedName("uuid")
	val uuid: String
)
