/*
 * Base for fragments that show referral bonus info. It gives each subclass a shared disposable
 * container, a ReferralsViewModel injected lazily through Koin, and the payload type that the
 * referral mapper and callbacks pass around.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import org.koin.android.ext.android.inject

abstract class BonusFragmentKt : BaseResultFragment() {

    val disposables = io.reactivex.disposables.CompositeDisposable()

    val referralsViewModel: ReferralsViewModel by inject()

    data class NewReferralPayload(
        val code: String,
        val imgUrl: String,
        val imgPos: Double,
        val textColor: String,
        val referralMsg: String,
    )

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
