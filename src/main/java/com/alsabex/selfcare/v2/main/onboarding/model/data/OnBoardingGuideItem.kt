package com.alsabex.selfcare.v2.main.onboarding.model.data

import android.os.Parcelable
import com.alsabex.selfcare.v2.main.onboarding.data.OnBoardingGuide
import kotlinx.parcelize.Parcelize

/** One guide: the tab it explains and the centre and radius of its highlight on screen. */
@Parcelize
data class OnBoardingGuideItem(
    val guide: OnBoardingGuide,
    val x: Float,
    val y: Float,
    val radius: Float,
    var shown: Boolean
) : Parcelable
