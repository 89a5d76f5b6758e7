/*
 * Describes how a dashboard card is drawn: either a chart built from fill options with a numeric
 * title and a text subtitle, or a fixed icon chosen by type.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

import androidx.annotation.DrawableRes
import com.alsabex.selfcare.R

data class BaseCardRepresentationView(
    val type: Type,
    val info: ChartInfo?
) {

    @DrawableRes
    fun getIcon(): Int {
        return when (type) {
            Type.UNLIMITED_DAY -> R.drawable.ic_unlimited_day
            Type.UNLIMITED_MONTH -> R.drawable.ic_boost_unlimited_data_big
            Type.THROTTLE -> R.drawable.ic_throttled_plan
            Type.INCOMING -> R.drawable.ic_incoming_call
            Type.OUTGOING -> R.drawable.ic_outgoing_call
            Type.UNLIMITED_CALL -> R.drawable.ic_infinity_call
            Type.ROAMING_PACK -> R.drawable.ic_roaming_buy_pack

            Type.NONE,
            Type.CHART -> -1
        }
    }

    enum class Type {
        CHART,
        UNLIMITED_DAY,
        UNLIMITED_MONTH,
        UNLIMITED_CALL,
        THROTTLE,
        INCOMING,
        OUTGOING,
        ROAMING_PACK,

        NONE
    }

    data class ChartInfo(
        val fillOptions: ArrayList<FillOption>,
        val title: BaseCardNumberField,
        val subtitle: BaseCardTextField
    )

    /**
     * One chart segment, with left measured against total.
     */
    data class FillOption(
        val left: Float,
        val total: Float,

        val color: String?,
        val outerColor: String?
    )
}
