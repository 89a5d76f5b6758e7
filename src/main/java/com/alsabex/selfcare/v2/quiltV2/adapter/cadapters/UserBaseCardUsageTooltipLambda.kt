/*
 * Tooltip callback for one gauge: it passes the gauge tooltip's action to the delegate of the
 * given UserBaseCardUsageAdapter through emitAction. That action is null when the gauge has no
 * tooltip.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.cards2.GaugeCard
import kotlin.jvm.internal.Lambda

internal class UserBaseCardUsageTooltipLambda(
    private val adapter: UserBaseCardUsageAdapter,
    private val gauge: GaugeCard.Data.Gauge
) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        adapter.delegate.emitAction(gauge.tooltip?.action)
    }
}
