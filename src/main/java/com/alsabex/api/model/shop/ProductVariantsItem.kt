/*
 * Serializable Gson model for one purchasable product variant, including its price, validity,
 * start-day limit, popup texts and buttons, category and action. Every field is nullable and
 * defaults to null, so any key missing from the JSON stays null.
 */
package com.alsabex.api.model.shop

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductVariantsItem (

	@SerializedName("subscription_info")
	val subscriptionInfo: String? = null,

	@SerializedName("popup_footer")
	val popupFooter: String? = null,

	@SerializedName("popup_subtitle")
	val popupSubtitle: String? = null,

	@SerializedName("popup_description")
	val popupDescription: String? = null,

	@SerializedName("popup_button")
	val popupButton: PopupButton? = null,

	@SerializedName("change_date_button")
	val changeDateButton: ChangeDateButton? = null,

	@SerializedName("id")
	val id: String? = null,

	@SerializedName("validity")
	val validity: Int? = null,

	@SerializedName("max_start_day")
	val maxStartDay: Int? = null,

	@SerializedName("popup_title")
	val popupTitle: String? = null,

	@SerializedName("price")
	val price: String? = null,

	@SerializedName("product_category")
	val productType: String? = null,

	@SerializedName("product_action")
	val productAction: String? = null

) : Serializable
