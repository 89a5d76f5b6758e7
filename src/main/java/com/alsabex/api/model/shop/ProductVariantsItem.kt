package com.alsabex.api.model.shop

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Every property defaults to null, so ProductVariantsItem() is valid; productType is a raw String
 * under "product_category", not ProductCategory.
 */
data class ProductVariantsItem (

	@b("subscription_info")
	val subscriptionInfo: String? = null,

	@b("popup_footer")
	val popupFooter: String? = null,

	@b("popup_subtitle")
	val popupSubtitle: String? = null,

	@b("popup_description")
	val popupDescription: String? = null,

	@b("popup_button")
	val popupButton: PopupButton? = null,

	@b("change_date_button")
	val changeDateButton: ChangeDateButton? = null,

	@b("id")
	val id: String? = null,

	@b("validity")
	val validity: Int? = null,

	@b("max_start_day")
	val maxStartDay: Int? = null,

	@b("popup_title")
	val popupTitle: String? = null,

	@b("price")
	val price: String? = null,

	@b("product_category")
	val productType: String? = null,

	@b("product_action")
	val productAction: String? = null

) : Serializable
