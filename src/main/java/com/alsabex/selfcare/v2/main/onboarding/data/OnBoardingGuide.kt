package com.alsabex.selfcare.v2.main.onboarding.data

import androidx.annotation.StringRes
import com.alsabex.selfcare.R

/** The bottom-menu tabs the onboarding guides point at, with the name shown for each. */
enum class OnBoardingGuide(@StringRes val titleId: Int) {
    DASHBOARD(R.string.home_bottom_navigation_item),
    SHOP(R.string.shop_bottom_navigation_item),
    DISCOVER(R.string.explore_bottom_navigation_item),
    LOYALTY(R.string.loyalty_bottom_navigation_item),
    SUBSCRIPTIONS(R.string.subscriptions_bottom_navigation_item)
}
