/*
 * Loads survey details for the KYC-plus screens, exposes them as UI state and forwards the
 * QuiltDelegate members to the given delegate. A LoadAction fetches details from the repository on
 * the io scheduler and moves the result to the main thread. It stores the result in details and
 * then posts DetailsLoadedState; failures go to KycPlusViewModelLoadError. Each subscription is
 * held in disposables, so clearing the view model disposes it and then clears the delegate.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.survey.repo.SurveyRepo
import com.alsabex.selfcare.v2.survey.view.model.SurveyDetailsUI
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleObserveOn
import app.base.viewmodel.BaseActionViewModel

class KycPlusViewModel (
    private val viewModel: QuiltDelegate,
    val surveyRepository: SurveyRepo,
) : BaseActionViewModel(), QuiltDelegate by viewModel {

    //<editor-fold defaultstate="collapsed" desc="Private">

    private fun surveyDetails() = surveyRepository.getSurveyDetails()

    /** The survey details last loaded; the summary and the questions screen read them. */
    var details: SurveyDetailsUI? = null
        private set

    private fun saveDetails(details: SurveyDetailsUI) {
        this.details = details
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="UI State">

    sealed class KycPlusUiState {

        class DetailsLoadedState(
            val holder : SurveyDetailsUI
        ) : KycPlusUiState()

    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Actions">

    sealed class KycPlusViewModelAction {

        object LoadAction : KycPlusViewModelAction()

    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Action Handling">

    override fun handleEvent(action: Any) {

        // Any action that is not a KycPlusViewModelAction throws ClassCastException here.
        when (action as KycPlusViewModelAction) {
            is KycPlusViewModelAction.LoadAction -> {

                val subscribeOn = surveyDetails().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                val observeOn = SingleObserveOn(subscribeOn, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // The flatMap wraps the response in Single.just, so the response passes on
                // unchanged.
                val flatMap = SingleFlatMap(observeOn) { response: SurveyDetailsUI -> io.reactivex.Single.just(response) }
                // doOnSuccess runs before the observer, so details is already set when
                // DetailsLoadedState is posted.
                val single = io.reactivex.internal.operators.single.SingleDoOnSuccess(flatMap) { details -> saveDetails(details) }
                // Only a success posts DetailsLoadedState. Errors go to KycPlusViewModelLoadError, which
                // posts them as the error state.
                val observer = ConsumerSingleObserver(
                    { details: SurveyDetailsUI -> postSuccess(KycPlusUiState.DetailsLoadedState(details)) },
                    KycPlusViewModelLoadError(this)::invoke
                )
                single.subscribe(observer)
                // Each LoadAction adds a new subscription, and earlier ones keep running until
                // they finish or are disposed.
                disposables.add(observer)

            }
        }

    }

    //</editor-fold>

    override fun onCleared() {
        super<BaseActionViewModel>.onCleared()
        // The delegate is cleared after the base view model, through this explicit call.
        viewModel.onCleared()
    }
}
