package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * This uses the same element type as AllPartnersResult, and the list and its entries may be null.
 */
data class PartnersData(
	@field:b("items") val shopPartnersItemsList: List<ShopPartnersItemsList?>? = null,
	@field:b("title") val headerTitle: String? = null,
	@field:b("button_title") val buttonTitle: String? = null,
	@field:b("button_action") val action: Action? = null
)
