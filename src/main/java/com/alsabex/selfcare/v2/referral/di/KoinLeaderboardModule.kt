/*
 * Registers Koin factories, so each injection builds a new LeaderboardViewModel with its
 * constructor argument resolved from the graph.
 */
package com.alsabex.selfcare.v2.referral.di

import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardViewModel
import org.koin.dsl.module
import app.referral.tracking.Instrumentation
import app.referral.tracking.ReferralTracker

val leaderboardModule = module {
    factory { LeaderboardViewModel(get()) }
    // Any request for Instrumentation gets a fresh ReferralTracker.
    factory<Instrumentation> { ReferralTracker() }
}
