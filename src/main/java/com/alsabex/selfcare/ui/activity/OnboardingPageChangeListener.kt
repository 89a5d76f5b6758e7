/*
 * Reacts to onboarding page selection in the splash activity: it hides the swipe hint on the last
 * page, shows it on every other page, and logs a view-loaded click-stream event for pages 0 to 2.
 */
package com.alsabex.selfcare.ui.activity

import android.text.TextUtils
import android.view.View

import androidx.viewpager.widget.ViewPager

import instrumentation2.ClickStreamTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType

class OnboardingPageChangeListener(private val activity: SplashAnimationActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        // With three pages, position 2 is the last because 2 + 1 == 3; a null controller keeps the
        // hint shown.
        if (activity.pagerController != null && position + 1 == activity.pagerController!!.pageCount) {
            activity.swipeMoreText?.visibility = View.GONE
        } else {
            activity.swipeMoreText?.visibility = View.VISIBLE
        }
        // View identifier of each onboarding page
        var uuid = ""
        when (position) {
            0 -> uuid = "7f21b259-51de-47b2-b621-51b590705624"
            1 -> uuid = "20f2b481-38b9-491e-b812-8ea5625ad8c2"
            2 -> uuid = "7c9e6a1d-5f36-491c-a091-670e1eed656c"
        }
        // Positions past 2 leave uuid empty, so no event is tracked.
        if (!TextUtils.isEmpty(uuid)) {
            ClickStreamTracker.track(uuid, ViewIdentifierType.uuid, null, UserAction.viewLoaded, null)
        }
    }

}
