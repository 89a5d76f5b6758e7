package referral.ticket

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields are optional; a missing key leaves that field null.
 */
data class FooterLabel(
	@JsonName("action") val action: Action? = null,
	@JsonName("title") val title: String? = null
)
