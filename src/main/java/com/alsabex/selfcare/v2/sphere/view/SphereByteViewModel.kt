package com.alsabex.selfcare.v2.sphere.view

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

/**
 * View model with nothing to load; its data is never set here.
 *
 */
class SphereByteViewModel : BaseViewModel<Byte>() {

    val liveData = MutableLiveData<Byte>()

    override fun getData() = liveData
    /**
     * Refresh is a no-op. liveData changes only when a caller sets it.
     */
    override fun onRefreshData() {
        // #DO_NOTHING
    }

}
