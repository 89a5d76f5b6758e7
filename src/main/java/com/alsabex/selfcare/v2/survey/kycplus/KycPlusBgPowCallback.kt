/*
 * Lottie failure listener: on any load error, it sets the fragment's avBgPow view to the bundled
 * bg_pow raw animation.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import com.alsabex.selfcare.R
import com.airbnb.lottie.LottieListener

class KycPlusBgPowCallback(
    val fragment: KycPlusFragment
) : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        fragment.avBgPow.setAnimation(R.raw.bg_pow)
    }
}
