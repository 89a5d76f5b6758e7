package com.alsabex.api.model.shop

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * All properties default to null; type is a plain String.
 */
data class WidgetsItem(

	@b("components")
	val components: List<ComponentsItem>? = null,

	@b("header")
	val header: Header? = null,

	@b("type")
	val type: String? = null
) : Serializable
