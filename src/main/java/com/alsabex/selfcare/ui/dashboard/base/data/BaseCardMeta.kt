/*
 * Holds total and remaining amounts for bonus and data, both zero by default.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

data class BaseCardMeta (

    val bonusValue: Value,
    val dataValue: Value

    ) {

    data class Value(
        val total: Double = 0.0,
        val left: Double = 0.0
    )

}
