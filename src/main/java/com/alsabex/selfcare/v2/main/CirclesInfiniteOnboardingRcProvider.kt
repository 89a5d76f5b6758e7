/*
 * Returns a CirclesInfiniteOnboardingRC built by FirebaseHelper.create on every call, because this
 * object keeps no instance of its own.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.CirclesInfiniteOnboardingRC
import com.alsabex.fbrc.FirebaseHelper

object CirclesInfiniteOnboardingRcProvider : () -> CirclesInfiniteOnboardingRC {
    override fun invoke(): CirclesInfiniteOnboardingRC =
        FirebaseHelper.create(CirclesInfiniteOnboardingRC::class.java)
}
