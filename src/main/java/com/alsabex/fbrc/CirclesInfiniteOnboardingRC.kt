/*
 * Maps circles_infinite_onboarding to a nullable payload; this interface declares no Boolean
 * switch for that key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.CirclesInfiniteOnboardingPayload

interface CirclesInfiniteOnboardingRC {

    @Config(key = "circles_infinite_onboarding")
    fun getCirclesInfiniteOnboarding(): CirclesInfiniteOnboardingPayload?


}
