/*
 * Registers a Koin factory for every screen's view model, so an Activity or Fragment that asks
 * Koin for one gets an instance tied to its ViewModelStore and kept across configuration changes.
 * Inside each factory lambda, get() fills a constructor parameter from another binding in the Koin
 * graph, matched by type. Some arguments are instead built on the spot: FirebaseHelper.create for
 * remote-config interfaces, buildFeatureFlags for flag interfaces, and, for InsuranceBuyViewModel,
 * a LoginFlags proxy assembled inline. Nothing here runs until a view model is first requested.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.tellelin.TelleLinViewModel
import com.alsabex.selfcare.faq.viewmodel.ZendeskTicketChatHistoryViewModel
import com.alsabex.selfcare.help.HelpViewModel
import com.alsabex.selfcare.help.ChatHelpViewModel
import com.alsabex.selfcare.help.ZendeskChatViewModel as ZendeskSupportViewModel
import com.alsabex.selfcare.stripe.StripeViewModel
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import com.alsabex.selfcare.ui.bills.BillsViewModel
import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapViewModel
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.PayOutstandingBillViewModel
import com.alsabex.selfcare.ui.fragment.SecurityOptionsViewModel
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.ui.promo.PromoCodeViewModel
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import com.alsabex.selfcare.v2.bonus.view.BonusViewModel
import com.alsabex.selfcare.v2.campaignevents.viewmodel.CampaignEventViewModel
import com.alsabex.selfcare.v2.dashboard.etc.recycler.ReinstateTerminateViewModel
import com.alsabex.selfcare.v2.directpurchaceflow.DirectPurchaseFlowViewModel
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceCancelViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceHomeViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceViewModel
import com.alsabex.selfcare.v2.insurancev2.viewmodel.InsuranceV2ViewModel
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import com.alsabex.selfcare.v2.main.onboarding.OnboardingViewModel
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.alsabex.selfcare.v2.portin.viewmodel.PortInViewModel
import com.alsabex.selfcare.v2.profile.orderhistory.OrderHistoryViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltUiState
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.secretprefs.categories.JuiceFlags
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ProfileRC
import com.alsabex.fbrc.ShopRC
import com.alsabex.fbrc.SphereRC
import com.alsabex.fbrc.ZendeskRC
import configuration.ConfigRepository
import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.OffersViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.QInsuranceViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.WfhViewModel
import com.alsabex.selfcare.v2.shop.quiltshopV2.viewmodel.ShopViewModelV2
import com.alsabex.selfcare.v2.shop.view.QuiltViewModelProxy
import com.alsabex.selfcare.v2.shop.view.QuiltViewModelWrapper
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import com.alsabex.selfcare.v2.shop.viewmodel.ShopWfhViewModel
import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.speedtest.SpeedTestViewModel
import java.lang.reflect.Proxy

/**
 * This module must be loaded together with the modules that bind every type get() asks for. A
 * missing binding does not fail at startup; it throws only when the affected view model is first
 * created.
 */
val vmModule =
    module {

        // get() resolves by parameter type, not position, so two parameters of the same type
        // receive the same binding. Adding a constructor parameter requires adding a get() in the
        // matching place.
        viewModel { BillsViewModel(get(), get(), get()) }
        // The two FirebaseHelper.create calls and buildFeatureFlags run each time this factory
        // builds a ProfileViewModel, not once for the whole module.
        viewModel { ProfileViewModel(get(), get(), get(), FirebaseHelper.create(ShopRC::class.java), FirebaseHelper.create(ProfileRC::class.java), buildFeatureFlags<QuiltUseFlags>(), get(), get()) }
        viewModel { SettingsViewModel(get(), get(), get(), get(), get(), get(), get(), buildFeatureFlags<QuiltUseFlags>()) }
        viewModel { ShopViewModel(get(), get()) }
        viewModel { ShopWfhViewModel(get(), get()) }
        viewModel { InsuranceViewModel(get()) }
        viewModel {
            // This is the only factory here that builds its LoginFlags inside the lambda instead
            // of calling buildFeatureFlags. It is passed as the sixth constructor argument.
            InsuranceBuyViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                run {
                    // Feature flags are served by a dynamic proxy backed by the category's data store
                    val factory = FeatureFlagsFactory
                    // getAnnotation returns null when LoginFlags is not annotated with Category.
                    // The annotation must also be retained at runtime to be found here.
                    val category = LoginFlags::class.java.getAnnotation(Category::class.java)
                    // If either check fails, require throws IllegalArgumentException with this
                    // message while Koin is creating the view model.
                    require(LoginFlags::class.java.isInterface && category != null) {
                        "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
                    }
                    // Every method call on the returned object is routed to
                    // FeatureFlagsInvocationHandler, which receives the flag store for this
                    // category and the label "LoginFlags". The class loader from factory.context
                    // must be able to see LoginFlags. The cast succeeds because the proxy
                    // implements exactly that one interface.
                    Proxy.newProxyInstance(
                        factory.context.classLoader,
                        arrayOf(LoginFlags::class.java),
                        FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "LoginFlags"),
                    ) as LoginFlags
                },
            )
        }
        // Named arguments bind by parameter name, so renaming insuranceService in either
        // constructor breaks compilation here.
        viewModel { InsuranceHomeViewModel(insuranceService = get()) }
        viewModel { InsuranceCancelViewModel(insuranceService = get()) }
        viewModel { HelpViewModel(get(), get(), get(), get(), FirebaseHelper.create(ZendeskRC::class.java), get()) }
        viewModel { EmailVerificationViewModel(get(), get(), get()) }
        viewModel { ZendeskTicketChatHistoryViewModel(get()) }
        viewModel { EntertainerViewModel(get(), get()) }
        viewModel { DiscountAddonViewModel(get(), get()) }
        // ZendeskSupportViewModel is the import alias for help.ZendeskChatViewModel.
        viewModel { ZendeskSupportViewModel(get(), get(), FirebaseHelper.create(ZendeskRC::class.java)) }
        // ConfigRepository is handed to FirebaseHelper.create in the same way as the RC interfaces
        // above.
        viewModel { ChatHelpViewModel(get(), get(), FirebaseHelper.create(ConfigRepository::class.java)) }
        viewModel { ReferralsViewModel(get(), get(), get()) }
        viewModel { MarketingSettingsViewModel(get()) }
        viewModel { PayOutstandingBillViewModel(get()) }
        viewModel { CreditCapViewModel(get()) }
        viewModel { BonusViewModel(get()) }
        viewModel { CirclesInfiniteViewModel(get(), get()) }
        viewModel { ReportNetworkIssuesViewModel(get(), get(), get(), get()) }
        viewModel { SpeedTestViewModel(get(), get()) }
        viewModel { UnlimitedDataRollOverViewModel(get()) }
        viewModel { TelleLinViewModel(get(), get()) }
        viewModel { FaqViewModel(get(), get()) }
        viewModel {
            // The constructor takes thirteen arguments. The LoginFlags and JuiceFlags instances
            // are the ninth and tenth, between eight and three values resolved by get().
            DashBoardApiViewModel(get(), get(), get(), get(), get(), get(), get(), get(),
                buildFeatureFlags<LoginFlags>(), buildFeatureFlags<JuiceFlags>(), get(), get(), get())
        }
        viewModel { NpsViewModel(get()) }
        // Only SphereRC comes from FirebaseHelper here; the first three arguments come from the
        // graph.
        viewModel { TelcoShopViewModel(get(), get(), get(), FirebaseHelper.create(SphereRC::class.java)) }
        viewModel { WfhViewModel(get(), get()) }
        viewModel { OffersViewModel(get()) }
        viewModel { QInsuranceViewModel(get()) }
        viewModel { CampaignEventViewModel(get()) }
        viewModel { OnboardingViewModel(get()) }
        viewModel { UsageLogsViewModel(get()) }
        viewModel { PlanRenewalViewModel(get(), get()) }
        viewModel { InsuranceV2ViewModel(get()) }
        viewModel { PromoCodeViewModel(get()) }
        // QuiltUiState is built with no dependencies. The viewModel DSL accepts only ViewModel
        // subtypes, so it is scoped per owner like the others.
        viewModel { QuiltUiState() }
        viewModel { ReinstateTerminateViewModel(get()) }
        viewModel { StripeViewModel(get()) }
        // The seventh argument is a fresh LoginFlags from buildFeatureFlags, separate from the
        // inline proxy given to InsuranceBuyViewModel.
        viewModel { LoginFlowViewModel(get(), get(), get(), get(), get(), get(), buildFeatureFlags<LoginFlags>(), get(), get(), get()) }
        viewModel { OrderHistoryViewModel(get()) }
        // QuiltViewModelProxy and QuiltViewModelWrapper each have their own factory with one
        // resolved dependency. A screen asking for both gets two separate instances.
        viewModel { QuiltViewModelProxy(get()) }
        viewModel { QuiltViewModelWrapper(get()) }
        viewModel { ShopViewModelV2(get(), get()) }
        viewModel { PortInViewModel(get()) }
        viewModel { DirectPurchaseFlowViewModel(get()) }
        viewModel { SecurityOptionsViewModel(get(), get(), get(), get()) }
        // The last registration uses four graph-resolved arguments. New view models are added as
        // further viewModel entries inside this module block.
        viewModel { RTZOnboardingViewModel(get(), get(), get(), get()) }
    }
