/*
 * Registers the survey feature's dependencies with Koin: two view models, plus a repository and a
 * contract that are built anew on each lookup, with every constructor argument resolved from the
 * graph by get().
 */
@file:JvmName("KoinSurveyModuleKt")

package com.alsabex.selfcare.v2.survey.di

import com.alsabex.selfcare.v2.survey.kycplus.KycPlusViewModel
import com.alsabex.selfcare.v2.survey.kycplus.QuestionsActionHandler as QuestionsViewModel
import com.alsabex.selfcare.v2.survey.repo.SurveyRepo
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import survey.SurveyContract
import survey.SurveyContractImpl

val surveyModule: Module = module {
    viewModel<KycPlusViewModel> {
        KycPlusViewModel(
            viewModel = get(),
            surveyRepository = get()
        )
    }
    viewModel<QuestionsViewModel> {
        QuestionsViewModel(
            repository = get(),
        )
    }
    // A factory gives each injection point its own fresh SurveyRepo, so instances are not shared.
    factory<SurveyRepo> {
        SurveyRepo(
            api = get(),
            store = get()
        )
    }
    factory<SurveyContract> {
        SurveyContractImpl()
    }
}
