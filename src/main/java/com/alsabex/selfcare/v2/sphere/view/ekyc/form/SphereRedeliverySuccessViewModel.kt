package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.view.base.BaseSuccessViewModel

class SphereRedeliverySuccessViewModel : BaseSuccessViewModel() {

    override fun getTitleRes(): Int = R.string.sphere_redelivery_success_title

    val message = ObservableField<String>()
    val subtitle = ObservableField<String>()
    /**
     * Holds a string resource id, not a number of items.
     */
    private val counterObservable = ObservableInt(R.string.sphere_redelivery_success_button)

    override fun getCounter(): ObservableInt = counterObservable
    /**
     * The fragment's message is shown as the title; subtitle is never set in this class.
     */
    override fun getTitle(): ObservableField<String> = message
    override fun getDescription(): ObservableField<String> = subtitle
}
