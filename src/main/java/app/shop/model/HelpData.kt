package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * The title, subtitle and action are mutable, and each defaults to null.
 */
data class HelpData(

	@field:b("title")
	var title: String? = null,

	@field:b("subtitle")
	var subtitle: String? = null,

	@field:b("help_action")
	var helpAction: Action? = null
)
