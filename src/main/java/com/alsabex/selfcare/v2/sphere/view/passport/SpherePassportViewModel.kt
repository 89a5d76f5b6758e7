/*
 * Loads the user's passport for the passport screen and publishes it as a UiState through
 * LiveData. onRefreshData reads the user id from the use case's user repository. It wraps the
 * passport repository's observable with OnboardingUtils.applySchedulersRetry and then subscribes.
 * Each emitted passport becomes PassportLoaded through setData, and errors go to onError.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import androidx.lifecycle.MutableLiveData
import com.alsabex.commonui.fragments.onboarding.OnboardingUtils
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import sphere.SpherePassportUseCase

class SpherePassportViewModel(
        private val passportUseCase: SpherePassportUseCase
) : BaseViewModel<SpherePassportViewModel.UiState>() {
    sealed class UiState {
        class PassportLoaded(val passport: Passport) : UiState()
    }

    /**
     * getData returns this same instance, so everything that reads the state shares one LiveData.
     */
    val uiState: MutableLiveData<UiState> = MutableLiveData()

    override fun getData(): MutableLiveData<UiState>
        = uiState

    override fun onRefreshData() {
        val useCase = passportUseCase
        // One passport per status is built here; the list itself is not used
        listOf(
                Passport.PassportFactory.create(Passport.Status.INACTIVE),
                Passport.PassportFactory.create(Passport.Status.ACTIVATING),
                Passport.PassportFactory.create(Passport.Status.ACTIVE),
                Passport.PassportFactory.create(Passport.Status.EXPIRED)
        )
        val userId = useCase.userRepository.getUserId()
        // amb over a single-element list simply mirrors that one source.
        val passportObservable = OnboardingUtils.applySchedulersRetry(
                0L,
                Observable.amb(listOf(useCase.passportRepository.getPassport(userId))),
                "amb(\n            listOf(\u2026rvableSchedulersRetry(0))"
        )
        // Each refresh adds a new subscription to disposables, alongside any earlier ones.
        disposables += passportObservable
                .subscribe({ asset ->
                    setData(UiState.PassportLoaded(asset))
                }, ::onError)
    }
}
