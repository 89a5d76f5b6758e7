/*
 * Copies user changes of the use-same-address checkbox into the view model's
 * useSameAddressLiveData, set synchronously through value.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.widget.CompoundButton

class SphereCardOrderCheckedListener(
    private val cardOrderFragmentV2: SphereCardOrderFragmentV2
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // isPressed is true only while the user touches the button, so programmatic setChecked
        // calls are ignored, and a null button counts as not pressed.
        val useSameAddressChecked = buttonView?.isPressed

        // Only react to changes made by the user
        if (useSameAddressChecked == true) {
            cardOrderFragmentV2.viewModel.useSameAddressLiveData.value = isChecked
        }
    }

}
