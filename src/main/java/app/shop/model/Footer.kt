package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * There are no defaults here: all three values must be passed, though each may be null.
 */
data class Footer(
	@field:b("icon") var icon: String?,
	@field:b("title") var title: String?,
	@field:b("action") var action: Action?
)
