/*
 * Gson model of a campaign payload: a required id and an optional list of widgets, each with a
 * required type, an optional header title and optional components that carry display data, an
 * Action and a type string.
 */
package app.campaign

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class CampaignResponse(

	@SerializedName("_id")
	val id: String,

	@SerializedName("widgets")
	val widgets: List<WidgetsItem>?
) {
	data class ComponentsItem(

		@SerializedName("data")
		val data: Data?,

		@SerializedName("action")
		val action: Action?,

		@SerializedName("type")
		val type: String?
	)

	/**
	 * Display data of a component; its image property is read from the JSON key image_url.
	 */
	data class Data(

		@SerializedName("title")
		val title: String?,

		@SerializedName("image_url")
		val image: String?,

		@SerializedName("description")
		val description: String?
	)

	data class Header(

		@SerializedName("title")
		val title: String?
	)

	data class WidgetsItem(

		@SerializedName("components")
		val components: List<ComponentsItem>?,

		@SerializedName("type")
		val type: String,

		@SerializedName("header")
		val header: Header?
	)
}
