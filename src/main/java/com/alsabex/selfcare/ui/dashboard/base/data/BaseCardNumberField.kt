/*
 * Numeric card value with an optional color.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

data class BaseCardNumberField(
    val value: Float = -1f,
    val color: String? = null
) {
    /**
     * Lazy: the -1 default and zero both stay hidden.
     */
    val visible = lazy { value > 0 }
}
