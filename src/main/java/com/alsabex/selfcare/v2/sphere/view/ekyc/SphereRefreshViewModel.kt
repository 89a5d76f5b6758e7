/*
 * Refresh handler that resets the stored sphere version to 1 and then publishes true through
 * refreshState, which is the LiveData returned by getData.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import app.sphere.SphereStore

class SphereRefreshViewModel(
        val repository: SphereStore
) : BaseViewModel<Boolean>() {

    val refreshState = MutableLiveData<Boolean>()

    override fun getData(): MutableLiveData<Boolean> {
        return refreshState
    }

    override fun onRefreshData() {
        // The version is written before setData, so observers that react to true read the reset
        // value.
        repository.setSphereVersion(1)
        setData(true)
    }
}
