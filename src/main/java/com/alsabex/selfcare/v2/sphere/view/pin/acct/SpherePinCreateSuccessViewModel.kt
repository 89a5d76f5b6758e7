/*
 * Supplies the success screen shown after a PIN is created with a fixed title resource and empty
 * observable title and description fields.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessViewModel

class SpherePinCreateSuccessViewModel : BaseSuccessViewModel() {
    override val titleRes = R.string.sphere_pin_create_success_title
    override val title = ObservableField<String>()
    override val description = ObservableField<String>()
    /**
     * Holds a string resource id, not a count.
     */
    override val counter = ObservableInt(R.string.sphere_pin_create_success_open_sphere_button)
}
