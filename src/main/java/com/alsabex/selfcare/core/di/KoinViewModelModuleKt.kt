/*
 * Gathers the view model definition lambdas of this package into one Koin module. Each viewModel
 * entry binds one lambda to the type it returns. When a view model of that type is requested, Koin
 * runs the lambda, and its get() calls resolve against whatever else is loaded.
 */
package com.alsabex.selfcare.core.di

import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * Registers 17 definitions. Each dependency they request through get() must be declared in another
 * module loaded alongside this one, or resolution fails when that view model is first created.
 */
val vmModule = module {
    viewModel(definition = ProfileViewModelDefinition)
    viewModel(definition = BillsViewModelDefinition)
    viewModel(definition = ZendeskTicketChatHistoryViewModelDefinition)
    viewModel(definition = HelpViewModelDefinition)
    viewModel(definition = MarketingSettingsViewModelDefinition)
    viewModel(definition = DiscountAddonViewModelDefinition)
    viewModel(definition = PayOutstandingBillViewModelDefinition)
    viewModel(definition = CreditCapViewModelDefinition)
    viewModel(definition = BonusViewModelDefinition)
    viewModel(definition = ZendeskSupportViewModelDefinition)
    viewModel(definition = ReferralsViewModelDefinition)
    viewModel(definition = EmailVerificationViewModelDefinition)
    viewModel(definition = CirclesInfiniteViewModelDefinition)
    viewModel(definition = EntertainerViewModelDefinition)
    viewModel(definition = ReportNetworkIssuesViewModelDefinition)
    viewModel(definition = SpeedTestViewModelDefinition)
    viewModel(definition = UnlimitedDataRollOverViewModelDefinition)
}
