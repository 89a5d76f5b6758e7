/*
 * Gson-mapped, serializable model holding an optional header title for a shop widget.
 */
package com.alsabex.api.model.shop

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Header(

	@SerializedName("title")
	val title: String? = null
) : Serializable
