package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel

class SpherePinCreateViewModel : SpherePinBaseViewModel<String>() {
    override val titleRes = MutableLiveData<Int>(R.string.sphere_create_pin_title)
    override val labelRes = MutableLiveData<Int>(R.string.sphere_create_pin_label)
    /**
     * Collects the PIN being created and is exposed to the base class through getData.
     */
    val pinInput = MutableLiveData<String>()

    /**
     * No stored PIN is needed while creating one, so a refresh has nothing to load.
     */
    override fun onRefreshData() {
        // Nothing to refresh
    }



    override fun getData(): MutableLiveData<String> {
        return pinInput
    }
}
