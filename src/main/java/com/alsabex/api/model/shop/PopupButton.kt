package com.alsabex.api.model.shop

import java.io.Serializable
import ys.b

/**
 * Serializable because ProductVariantsItem, itself Serializable, holds a PopupButton.
 */
data class PopupButton(

	@b("title")
	val title: String? = null
) : Serializable
