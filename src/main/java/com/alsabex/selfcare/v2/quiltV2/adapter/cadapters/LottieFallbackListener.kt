package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.R

// Switches to the bundled fallback animation when loading fails.
class LottieFallbackListener(@JvmField val lottieView: LottieAnimationView) : com.airbnb.lottie.LottieListener<Throwable> {

    /**
     * Any failure, whatever the Throwable, switches to the same bundled animation.
     */
    override fun onResult(result: Throwable) {
        lottieView.setAnimation(R.raw.tile_lottie_image_fallback)
    }

}
