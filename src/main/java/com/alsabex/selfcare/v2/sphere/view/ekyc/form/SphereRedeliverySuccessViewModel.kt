/*
 * Backs the redelivery success screen. The base class's title property returns the message field
 * and description returns subtitle, so setting message changes the title. The counter is an
 * ObservableInt holding the button's string resource id.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessViewModel

class SphereRedeliverySuccessViewModel : BaseSuccessViewModel() {

    override val titleRes: Int = R.string.sphere_redelivery_success_title

    val message = ObservableField<String>()
    val subtitle = ObservableField<String>()
    private val counterObservable = ObservableInt(R.string.sphere_redelivery_success_button)

    override val counter: ObservableInt get() = counterObservable
    override val title: ObservableField<String> get() = message
    override val description: ObservableField<String> get() = subtitle
}
