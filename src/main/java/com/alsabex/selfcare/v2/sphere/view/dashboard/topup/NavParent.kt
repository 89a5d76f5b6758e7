/*
 * Contract a parent fragment fulfils so a child can read the nullable card type and reach the
 * TopUpTracker that records top-up events.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import app.sphere.tracking.TopUpTracker
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType

interface NavParent {
    fun getCardType(): CardType?
    val cardSelector: TopUpTracker
}
