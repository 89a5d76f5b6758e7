/*
 * Help section with a title and subtitle, plus the Action to run from it; all nullable.
 */
package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class HelpData(

	@field:SerializedName("title")
	var title: String? = null,

	@field:SerializedName("subtitle")
	var subtitle: String? = null,

	@field:SerializedName("help_action")
	var helpAction: Action? = null
)
