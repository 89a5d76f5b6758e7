/*
 * Tooltip callback for one gauge: it hands the gauge tooltip's action to the delegate of the given
 * UserRoamingCardUsageComponentAdapter through emitAction. The action passed is null when the
 * tooltip is absent.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.cards2.GaugeCard
import kotlin.jvm.internal.Lambda

internal class UserRoamingCardUsageTooltipLambda(
    private val adapter: UserRoamingCardUsageComponentAdapter,
    private val gauge: GaugeCard.Data.Gauge
) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        adapter.delegate.emitAction(gauge.tooltip?.action)
    }
}
