/*
 * Top-level Gson response for the telco shop: the document id from "_id" plus its ordered widget
 * list.
 */
package com.alsabex.api.model.shop

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class QShopTelcoResponse(

	@SerializedName("_id")
	val id: String? = null,

	@SerializedName("widgets")
	val widgets: List<WidgetsItem>? = null
):Serializable
