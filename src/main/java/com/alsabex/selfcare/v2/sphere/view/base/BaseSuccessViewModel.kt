/*
 * Base view model for success screens: subclasses supply the title resource and the observable
 * title, description and counter. getData returns a private LiveData, and onRefreshData does
 * nothing.
 */
package com.alsabex.selfcare.v2.sphere.view.base

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

abstract class BaseSuccessViewModel : BaseViewModel<Byte>() {

    private val stateLiveData: MutableLiveData<Byte> = MutableLiveData()

    abstract val titleRes: Int

    abstract val title: ObservableField<String>
    abstract val description: ObservableField<String>
    abstract val counter: ObservableInt

    final override fun getData(): MutableLiveData<Byte> = stateLiveData

    final override fun onRefreshData() = Unit
}
