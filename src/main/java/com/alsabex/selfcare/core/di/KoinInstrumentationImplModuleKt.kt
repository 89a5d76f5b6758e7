/*
 * Binds each analytics and instrumentation interface to a concrete tracker in a Koin module, so
 * consumers request the interface and never build the implementation themselves. Every binding but
 * one is a factory, which gives a new instance on each resolution; only InsuranceCoordinator is a
 * single shared instance. Some trackers are assembled from other bindings in this same block via
 * get(), which Koin resolves at request time, so the order of declarations inside the block does
 * not matter. Bindings that call androidContext() resolve only if Koin was started with an Android
 * context; otherwise resolution fails.
 */
package com.alsabex.selfcare.core.di

import analytics4.ShopTracker
import analytics4.ShopTrackerImpl
import analytics4.AddonTracker
import analytics4.AddonTrackerImpl
import analytics4.ToggleSettings
import analytics6.DailyPackAnalytics
import analytics6.DailyPackTracker
import analytics6.MovieDetailsAnalytics
import analytics6.MovieDetailsTracker
import analytics6.PollGameAnalytics
import analytics6.PollGameTracker
import analytics6.TicketPurchaseAnalytics
import analytics6.TicketPurchaseTracker
import androidx.collection.ArrayMap
import app.analytics.bills.BillsAnalyticsTracker
import app.analytics.profile.ProfileInstrumentation
import app.analytics.profile.ClevertapProfileTracker
import app.insurance.InsuranceCoordinator
import app.insurance.InsuranceTracker
import app.analytics2.NewRelicAnalyticsTracker
import app.tracking.CreditCardTracker
import app.tracking.CreditCardTrackerImpl
import caching.CacheMap
import com.alsabex.fbrc.FaqChatFlowRevampRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.v2.dashboard.instrumentation.DashboardInstrumentationImpl
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentationImpl
import com.alsabex.selfcare.v2.shop.instrumentation.CancelTerminationInstrumentationImpl
import dashboardapi.DashboardTracker
import lorreria.DashboardTrackerImpl
import featuretracking.FeatureTracker
import featuretracking.FeatureTrackerImpl
import weldadex.FeedbackTracker
import weldadex.ClevertapFeedbackTracker
import help.contact.ContactUsActions
import help.contact.ContactUsTracker
import help.tracking.HelpTracker
import help.tracking.HelpTrackerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import velvenix.PlanUsageTracker
import velvenix.PlanUsageTrackerImpl
import porting.tracking.LoadingState
import porting.tracking.PortingInstrumentation
import jaldelio.SettingsTracker
import jaldelio.SettingsTrackerImpl

val instrumentationImplModule = module {
    factory<TicketPurchaseTracker> { TicketPurchaseAnalytics() }
    factory<DashboardTracker>{
        DashboardTrackerImpl()
    }
    // Declared single, so every ShopTracker built below receives the same InsuranceTracker
    // instance instead of each getting its own.
    single<InsuranceCoordinator>{
        InsuranceTracker()
    }
    // Several unrelated AnalyticsTracker types share a simple name (app.analytics4,
    // app.analytics.bills, app.analytics2). Only the fully qualified names tell these bindings
    // apart, so requesting the type from another package yields a different tracker.
    factory<app.analytics4.AnalyticsTracker> {
        DashboardInstrumentationImpl()
    }
    factory<app.analytics.bills.AnalyticsTracker> {
        BillsAnalyticsTracker()
    }
    factory<ProfileInstrumentation>{
        ClevertapProfileTracker()
    }
    factory<HelpTracker>{
        // Because this is a factory, FirebaseHelper.create runs again each time a HelpTracker is
        // resolved.
        HelpTrackerImpl(androidContext(), FirebaseHelper.create(
           FaqChatFlowRevampRC::class.java))
    }

    factory<DiscoverInstrumentation>{
        // Both trackers come from factories declared further down, so each DiscoverInstrumentation
        // gets its own fresh MovieDetailsAnalytics and DailyPackAnalytics.
        DiscoverInstrumentationImpl(get<MovieDetailsTracker>(), get<DailyPackTracker>())
    }

    factory<PollGameTracker>{
        PollGameAnalytics(androidContext())
    }

    factory<ShopTracker>{
        // The AddonTracker is new per ShopTracker, while the InsuranceCoordinator is the shared
        // single.
        ShopTrackerImpl(get<AddonTracker>(), get<InsuranceCoordinator>())
    }

    factory<ToggleSettings>{
        CancelTerminationInstrumentationImpl()
    }

    factory<MovieDetailsTracker>{
        MovieDetailsAnalytics(androidContext())
    }

    factory<DailyPackTracker>{
        DailyPackAnalytics(androidContext())
    }

    factory<FeatureTracker>{
        FeatureTrackerImpl()
    }

    factory<SettingsTracker>{
        SettingsTrackerImpl()
    }

    factory<AddonTracker>{
        AddonTrackerImpl()
    }

    factory<ContactUsActions>{
        ContactUsTracker()
    }

    factory<PlanUsageTracker>{
        PlanUsageTrackerImpl()
    }

    // Each injection gets a new empty ArrayMap, so entries are not shared between consumers that
    // inject CacheMap.
    factory<CacheMap> { ArrayMap() }
    factory<app.analytics2.AnalyticsTracker>{
        NewRelicAnalyticsTracker()
    }
    factory<LoadingState> {
        PortingInstrumentation()
    }
    factory<CreditCardTracker>{
        CreditCardTrackerImpl()
    }
    factory<FeedbackTracker>{
        ClevertapFeedbackTracker()
    }
}
