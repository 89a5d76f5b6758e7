/*
 * Text shown on a card, with optional color, labels and image.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

import android.text.TextUtils

data class BaseCardTextField(
    val id: Int? = null,
    val value: String? = null,
    val color: String? = null,
    val labels: List<String>? = null,
    val imageUrl: String? = null
) {
    /**
     * Lazy: null and empty strings both count as hidden.
     */
    val visible = lazy { !TextUtils.isEmpty(value) }
}
