/*
 * Handles country spinner selections. The chosen ShopCountry is posted as the nationality on the
 * fragment's view model, the spinner shows its error only for the blank placeholder, and the view
 * model is then asked to update submit enablement.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import android.widget.AdapterView
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView

class CountrySelectionListener(
    private val cardOrderFragmentV2: SphereCardOrderFragmentV2,
    private val spinnerErrorView: SpinnerErrorView
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Every adapter item must be a ShopCountry, or this cast throws ClassCastException.
        val selectedCountry = parent.getItemAtPosition(position) as ShopCountry
        cardOrderFragmentV2.viewModel.nationalityLiveData.postValue(selectedCountry)
        // The blank country is the unselected placeholder
        spinnerErrorView.setShowError(selectedCountry == ShopCountry("",""))
        cardOrderFragmentV2.viewModel.updateSubmitEnabled()
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
