package com.alsabex.api.model.shop

import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Serializable because ProductVariantsItem, itself Serializable, holds a PopupButton.
 */
data class PopupButton(

	@b("title")
	val title: String? = null
) : Serializable
