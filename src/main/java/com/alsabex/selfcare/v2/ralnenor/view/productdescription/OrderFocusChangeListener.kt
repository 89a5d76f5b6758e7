package com.alsabex.selfcare.v2.ralnenor.view.productdescription

import android.view.View

import com.stripe.android.core.model.CountryUtils
import com.stripe.android.view.CountryTextInputLayout
import java.util.Locale

/**
 * type decides what target is cast to. 0 needs a RalneNorOrderFragment and anything else a
 * CountryTextInputLayout. A mismatch throws ClassCastException on the first focus change.
 */
class OrderFocusChangeListener(
    private val type: Int,
    private val target: Any
) : View.OnFocusChangeListener {
    // Type 0 tracks the entered postal code; any other type delegates to the country input
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (type) {
            0 -> {
                val fragment = target as RalneNorOrderFragment
                // Tracks only on gaining focus, using the zip code text at that moment.
                if (hasFocus) {
                    fragment.tracker.trackPostalCodeEntered(
                        fragment.addressCard._zipcodeEditText.text.toString()
                    )
                }
            }
            else -> {
                val layout = target as CountryTextInputLayout
                if (hasFocus) {
                    layout.countryAutocomplete.showDropDown()
                } else {
                    CountryUtils.getCountryCodeByName(layout.countryAutocomplete.text.toString(), Locale.getDefault())
                        ?.let { layout.updateUiForCountryEntered(it) }
                }
            }
        }
    }
}
