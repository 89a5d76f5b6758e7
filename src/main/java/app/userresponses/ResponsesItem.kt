package app.userresponses

import com.google.gson.annotations.SerializedName as b

data class ResponsesItem(

	@b("values")
	val values: List<ValuesItem>,

	@b("id")
	val responseId: String
) {
	override fun toString(): String {
		return "ResponsesItem(values=$values, id=$responseId)"
	}
}
