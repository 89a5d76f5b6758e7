package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * Both the partner list and each of its entries may be null.
 */
data class AllPartnersResult(

	@field:b("page_title")
	val toolbarTitle: String? = null,

	@field:b("partners")
	val shopPartnersItemsList: List<ShopPartnersItemsList?>? = null
)
