/*
 * Gson model of one list entry: id, title, subtitle and an Action, each null when its JSON key is
 * missing.
 */
package referral.ticket

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class OtherItemsItem(
	@SerializedName("item_id") val itemId: String? = null,
	@SerializedName("subtitle") val subtitle: String? = null,
	@SerializedName("title") val title: String? = null,
	@SerializedName("action") val action: Action? = null
)
