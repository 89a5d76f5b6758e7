/*
 * Gson model of one response with its value list; toString labels responseId by its JSON key id.
 */
package app.userresponses

import com.google.gson.annotations.SerializedName

data class ResponsesItem(

	@SerializedName("values")
	val values: List<ValuesItem>,

	@SerializedName("id")
	val responseId: String
) {
	override fun toString(): String {
		return "ResponsesItem(values=$values, id=$responseId)"
	}
}
