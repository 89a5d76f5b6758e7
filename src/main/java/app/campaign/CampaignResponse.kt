package app.campaign

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * Only id and WidgetsItem.type are non-null. Widgets, components and every other field may be
 * null, so callers must check before use.
 */
data class CampaignResponse(

	@b("_id")
	val id: String,

	@b("widgets")
	val widgets: List<WidgetsItem>?
) {
	data class ComponentsItem(

		@b("data")
		val data: Data?,

		@b("action")
		val action: Action?,

		@b("type")
		val type: String?
	)

	data class Data(

		@b("title")
		val title: String?,

		@b("image_url")
		val image: String?,

		@b("description")
		val description: String?
	)

	data class Header(

		@b("title")
		val title: String?
	)

	data class WidgetsItem(

		@b("components")
		val components: List<ComponentsItem>?,

		@b("type")
		val type: String,

		@b("header")
		val header: Header?
	)
}
