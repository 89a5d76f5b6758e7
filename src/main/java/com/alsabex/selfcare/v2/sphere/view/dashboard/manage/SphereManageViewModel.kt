package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class SphereManageViewModel : BaseViewModel<Boolean>() {

    val optionLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    init {
        setData(false)
    }

    /**
     * Returns optionLiveData, which SphereChoiceListener sets to true once a choice is checked.
     */
    override fun getData(): MutableLiveData<Boolean> {
        return optionLiveData
    }

    override fun onRefreshData() {

    }
}
