/*
 * Content for an empty state: a title, a description, and a call to action whose label and Action
 * are separate nullable fields, so either can be missing alone.
 */
package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class EmptyViewData(

	@field:SerializedName("empty_view_title")
	var emptyViewTitle: String? = null,

	@field:SerializedName("empty_view_description")
	var emptyViewDescription: String? = null,

	@field:SerializedName("empty_view_cta_title")
	var emptyViewCtaTitle: String? = null,

	@field:SerializedName("empty_view_action")
	var emptyViewAction: Action? = null
)
