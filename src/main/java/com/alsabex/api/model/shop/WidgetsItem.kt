/*
 * Serializable Gson model for one shop widget, made of an optional header, a type string and a
 * list of components.
 */
package com.alsabex.api.model.shop

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WidgetsItem(

	@SerializedName("components")
	val components: List<ComponentsItem>? = null,

	@SerializedName("header")
	val header: Header? = null,

	@SerializedName("type")
	val type: String? = null
) : Serializable
