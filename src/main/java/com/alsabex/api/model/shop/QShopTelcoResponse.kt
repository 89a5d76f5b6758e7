package com.alsabex.api.model.shop

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * widgets defaults to null, so callers must handle null, not just empty.
 */
data class QShopTelcoResponse(

	@b("_id")
	val id: String? = null,

	@b("widgets")
	val widgets: List<WidgetsItem>? = null
):Serializable
