package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

/**
 * Sends any Throwable to the view model's onError, the same path fetch failures take.
 */
internal class SelectCountryErrorHandler(private val viewModel: SphereSelectCountryViewModel) : (Throwable) -> Unit {
    override fun invoke(p: Throwable) {
        viewModel.onError(p)
    }
}
