/*
 * Wraps a Java Consumer as a Kotlin function, so a mapped referral payload is passed straight to
 * the caller's consumer.
 */
package com.alsabex.selfcare.ui.fragment

import java.util.function.Consumer

internal class ReferralInfoCallback(private val callback: Consumer<BonusFragmentKt.NewReferralPayload?>) : (BonusFragmentKt.NewReferralPayload) -> Unit {
    override fun invoke(result: BonusFragmentKt.NewReferralPayload) = callback.accept(result)
}
