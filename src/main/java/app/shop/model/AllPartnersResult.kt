/*
 * Partner page payload: JSON "page_title" fills toolbarTitle, and the list and its items may be
 * null.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class AllPartnersResult(

	@field:SerializedName("page_title")
	val toolbarTitle: String? = null,

	@field:SerializedName("partners")
	val shopPartnersItemsList: List<ShopPartnersItemsList?>? = null
)
