/*
 * Footer icon, title and Action; with no defaults, code constructing it must pass all three.
 */
package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class Footer(
	@field:SerializedName("icon") var icon: String?,
	@field:SerializedName("title") var title: String?,
	@field:SerializedName("action") var action: Action?
)
