/*
 * Handles a tap on the terms link built in ShopPackageAdapter. It first runs the adapter's
 * onTermsClick callback and then records a click event with ClickStreamTracker, using fixed
 * identifiers.
 */
package com.alsabex.selfcare.v2.shop.view

import android.text.style.ClickableSpan
import android.view.View
import clickstream.ClickStreamModules
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker

class TermsLinkSpan(val owner: ShopPackageAdapter) : ClickableSpan() {
    override fun onClick(widget: View) {
        owner.onTermsClick.invoke()

        ClickStreamTracker.track(
            "71d7fe6e-bcfc-4061-a22a-23ee36deddf1",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            ClickStreamModules.of("6976f24d-235d-4f50-9697-3a4142d8584e")
        )
    }
}
