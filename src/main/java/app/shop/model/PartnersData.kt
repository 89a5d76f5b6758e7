/*
 * Partner section content: JSON "items" fills a list of possibly null partner items, "title" fills
 * headerTitle, plus a button label and its Action.
 */
package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class PartnersData(
	@field:SerializedName("items") val shopPartnersItemsList: List<ShopPartnersItemsList?>? = null,
	@field:SerializedName("title") val headerTitle: String? = null,
	@field:SerializedName("button_title") val buttonTitle: String? = null,
	@field:SerializedName("button_action") val action: Action? = null
)
