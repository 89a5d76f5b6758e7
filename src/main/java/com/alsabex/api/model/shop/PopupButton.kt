/*
 * Gson-mapped, serializable model holding the optional title of a popup's button.
 */
package com.alsabex.api.model.shop

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PopupButton(

	@SerializedName("title")
	val title: String? = null
) : Serializable
