package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.alsabex.selfcare.v2.sphere.service.model.Forex
import session.UserSession
import sphere.ServiceSourceFactory
import sphere.SphereViewModelFactory
import app.sphere.model.SphereApi
import app.sphere2.CountryConfig
import io.reactivex.rxkotlin.plusAssign

/**
 * Exposes country-selection state through getData() as either the loaded country config or forex
 * data.
 */
class SphereSelectCountryViewModel(sphereApi: SphereApi, userSession: UserSession) :
    BaseViewModel<SphereSelectCountryViewModel.CountryState>() {
    sealed class CountryState {
        class CountriesLoaded(val countriesResponse: CountryConfig) : CountryState()
        class ForexState(val forex: Forex) : CountryState()
    }

    val stateLiveData = MutableLiveData<CountryState>()
    override fun getData(): MutableLiveData<CountryState> = stateLiveData
    private val countryRepository = ServiceSourceFactory(sphereApi, userSession)
    val sphereRepository = SphereViewModelFactory(sphereApi, userSession)
    /**
     * Stays null until a caller sets it; nothing in this class assigns it.
     */
    var selectedCountry: Country? = null
    override fun onRefreshData() {
        val userId = countryRepository.userSession.userId
        // Each refresh starts a new fetch for the current user and keeps the subscription in
        // disposables. Success publishes CountriesLoaded, and failure is printed and then sent to
        // onError.
        disposables += countryRepository.sphereApi.getUserCountries(userId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ setData(CountryState.CountriesLoaded(it)) },
                { it.printStackTrace(); onError(it) })
    }

}
