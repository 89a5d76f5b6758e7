/*
 * Registers the app's repositories, API holders and one presenter in a Koin module, so other code
 * can ask the container for them by type instead of building them by hand. Nearly every definition
 * is a factory, which builds a new instance on each request; DashboardRepository and
 * TempTokenStore are singles, shared for the container's lifetime. Each get() fills a constructor
 * argument from whatever definition in the graph matches that parameter's type. ProfileRepository
 * and TelcoRepositoryV4 also take a feature-flag object that buildFeatureFlags creates as a
 * reflective proxy over a per-category data store.
 */
package com.alsabex.selfcare.core.di

import org.koin.android.ext.koin.androidContext
import com.alsabex.selfcare.core.repository.AccountRepository
import com.alsabex.selfcare.core.repository.RewardsApiHolder
import com.alsabex.selfcare.core.repository.ApiHolder
import com.alsabex.selfcare.core.repository.BillingServiceHolder
import com.alsabex.selfcare.core.repository.BonusRepository as BonusApiParser
import com.alsabex.selfcare.core.repository.ClientHolder
import com.alsabex.selfcare.core.repository.MarketingSettingsRepository
import com.alsabex.selfcare.core.repository.ProfileV4Repository
import com.alsabex.selfcare.core.repository.SettingsV4Repository
import verification.VerificationRepository
import com.alsabex.selfcare.core.repository.ProfileServiceHolder
import com.alsabex.selfcare.core.repository.RepositoryDependencies
import com.alsabex.selfcare.core.repository.ServiceHolder
import com.alsabex.selfcare.core.repository.SettingsServiceHolder
import com.alsabex.selfcare.core.repository.TelcoRepositoryV4
import com.alsabex.selfcare.core.repository.TempTokenStore
import com.alsabex.selfcare.core.repository.ZendeskRepository as ZendeskChatRepository
import com.alsabex.selfcare.help.repo.HelpRepository
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.network.referrals.ReferralsRepository
import com.alsabex.selfcare.repo.network.planrenewal.PlanRenewalRepository
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.v2.faq.repo.FaqRepo
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.alsabex.selfcare.v2.shop.model.network.EntertainerRepository
import com.alsabex.selfcare.v2.shop.model.network.ShopRepository
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonRepository
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import com.alsabex.selfcare.v2.nps.repo.NpsRepo
import com.alsabex.selfcare.v2.shop.quiltshop.repo.ShopRepo
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventRepository
import com.alsabex.selfcare.v2.vouchers.model.network.VouchersRepository
import com.alsabex.selfcare.network.canceltermination.TerminationApis
import com.alsabex.selfcare.stripe.PaymentServiceHolder
import api.SubscriptionApiHolder
import content.ContentRepository
import data.rollover.api.RolloverRepository
import network.ReportNetworkIssuesPresenter
import deals.DealsRepository
import details.DetailsRepository
import insurance2.InsuranceService
import java.lang.reflect.Proxy
import offers.OffersRepository
import onboarding.OnboardingRepository
import org.koin.dsl.module
import promodata.PromoRepository
import repository.DreamPlanRepository
import redemption.RedemptionRepository
import telco.TelcoRepository
import usagelogs.UsageRepository

val repoModule = module {

    // BonusApiParser is the import alias for BonusRepository; named arguments tie each get() to
    // its parameter, so changing the constructor's order does not change the wiring.
    factory {
        BonusApiParser(
            api = get(),
            cache = get(),
            feedApi = get(),
            prefs = get()
        )
    }
    factory {
        ClientHolder(get())
    }


    // If a get() finds no definition of the needed type in any loaded module, Koin throws when the
    // definition is resolved, not when the module is declared.
    factory { MarketingSettingsRepository(get(), get()) }
    factory { ProfileV4Repository(get(), get(), get()) }
    factory { VerificationRepository(get(), get()) }
    factory { SettingsV4Repository(get(), get()) }
    factory { ApiHolder(get()) }
    // Because this is a factory, every injection of ProfileRepository also builds a fresh
    // QuiltUseFlags proxy and data store.
    factory {
        ProfileRepository(
            get(),
            get(),
            get(),
            get(),
            buildFeatureFlags<QuiltUseFlags>()
        )
    }
    factory { BillingServiceHolder(get()) }
    factory { ZendeskChatRepository(get()) }
    factory { SettingsServiceHolder(get()) }
    factory { ServiceHolder(get()) }
    // The fully qualified name keeps this type apart from the imported com.alsabex ServiceHolder,
    // so the graph holds two separate ServiceHolder definitions.
    factory { app.sphere.client.ServiceHolder(get()) }
    factory { AccountRepository(get()) }
    factory { ProfileServiceHolder(get()) }
    factory { RewardsApiHolder(get()) }
    factory { BillsRepository(get()) }
    factory {
        RepositoryDependencies(
            api = get(),
            preferences = get(),
            dispatcher = get()
        )
    }
    factory { HelpRepository(get(), get(), get()) }
    factory { ReferralsRepository(get(), get(), get()) }
    factory { VouchersRepository(get()) }
    // Declared as factory<TelcoRepository>, so requests for TelcoRepository get this V4 instance,
    // while a request for the concrete TelcoRepositoryV4 type does not match this definition. The
    // sixteen positional get() calls must stay in the constructor's parameter order.
    factory<TelcoRepository> {
        TelcoRepositoryV4(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            buildFeatureFlags<LoginFlags>()
        )
    }
    factory { ShopRepository(get()) }
    factory { InsuranceService(get()) }
    factory {
        SettingsRepository(
            settingsApi = get(),
            accountService = get(),
            appConfig = get(),
            prefs = get(),
            userPreferences = get(),
            settingsService = get(),
            credentialsPreferences = get(),
            accountWorkflowApi = get(),
            tempTokenStore = get()
        )
    }
    factory { ContentRepository(get()) }
    factory { EntertainerRepository(get()) }
    factory { DiscountAddonRepository(get(), get()) }
    // As a single, DashboardRepository resolves its three dependencies once, on first request, and
    // keeps those instances even though they are themselves factory-built.
    single { DashboardRepository(get(), get(), get()) }
    factory { DetailsRepository( get()) }
    factory { OffersRepository( get()) }
    factory { UsageRepository( get()) }
    factory { FaqRepo(get()) }
    factory { NpsRepo(get()) }
    factory { ShopRepo(get()) }
    // androidContext() resolves the Android Context given to Koin at startup; without one,
    // resolution throws.
    factory { CampaignEventRepository(androidContext(), get()) }
    factory { OnboardingRepository( get()) }
    factory { PlanRenewalRepository( get(), get()) }
    // RedemptionRepository and PromoRepository take no arguments, so nothing from the graph is
    // injected.
    factory { RedemptionRepository() }
    factory { PromoRepository() }
    factory { DreamPlanRepository(get()) }
    factory { PaymentServiceHolder(get()) }
    // As a single, the same TempTokenStore is handed to every SettingsRepository, even though each
    // SettingsRepository is new.
    single { TempTokenStore(get()) }
    factory { TerminationApis(get()) }
    factory { DealsRepository(get()) }
    // Holders and the presenter that the view models take; each is built anew per injection.
    factory { SubscriptionApiHolder(get()) }
    factory { RolloverRepository(get()) }
    factory { ReportNetworkIssuesPresenter() }
}

// Creates a proxy implementation of a @Category feature-flag interface backed by its data store.
internal inline fun <reified T : Any> buildFeatureFlags(): T {
    val factory = FeatureFlagsFactory
    // getAnnotation returns null when the interface carries no @Category or the annotation is not
    // kept at runtime.
    val category = T::class.java.getAnnotation(Category::class.java)
    // require throws IllegalArgumentException with this message, so a wrong type parameter fails
    // when the owning definition is resolved.
    require(T::class.java.isInterface && category != null) {
        "Class ${T::class.java} is not an interface or lacks @Category annotation"
    }
    // The context is read from FeatureFlagsFactory on each call, so the proxy uses whatever
    // context the factory holds at that moment.
    val classLoader = factory.context.classLoader
    val context = factory.context
    // The store is built from the category annotation, so interfaces with the same category read
    // the same flag data.
    val store = FeatureFlagDataStore(context, category)
    // Every call on the returned object goes to FeatureFlagsInvocationHandler along with the
    // interface's simple name; the cast to T succeeds because the proxy implements exactly that
    // one interface.
    return Proxy.newProxyInstance(
        classLoader,
        arrayOf(T::class.java),
        FeatureFlagsInvocationHandler(store, T::class.java.simpleName)
    ) as T
}
