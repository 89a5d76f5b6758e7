package referral.ticket

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * All fields default to null, so absent keys leave null values.
 */
data class OtherItemsItem(
	@JsonName("item_id") val itemId: String? = null,
	@JsonName("subtitle") val subtitle: String? = null,
	@JsonName("title") val title: String? = null,
	@JsonName("action") val action: Action? = null
)
