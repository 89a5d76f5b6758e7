/*
 * Gson model pairing a title with an Action; each is null when absent.
 */
package referral.ticket

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class FooterLabel(
	@SerializedName("action") val action: Action? = null,
	@SerializedName("title") val title: String? = null
)
