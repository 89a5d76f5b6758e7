/*
 * A Quilt view model that loads a page by path through its delegate and hands each State2 to
 * setData or onError, both from the base class. Results are exposed through state, which getData()
 * returns.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

abstract class QuiltViewModel(
    private val delegate: QuiltDelegate?,
) : BaseViewModel<QuiltDelegate.State2>(), QuiltDelegate by delegate!! {
    val state = MutableLiveData<QuiltDelegate.State2>()

    override fun getData(): MutableLiveData<QuiltDelegate.State2> = state

    public override fun onCleared() {
        super.onCleared()
        delegate?.onCleared()
    }

    override fun onRefreshData() {
        // Refreshing goes through getData(apiPath, useCache), which needs a path that this method
        // does not have.
        throw UnsupportedOperationException("check getData() instead - quilt is a special case")
    }

    fun getData(apiPath: String, useCache: Boolean) {
        val disposable = getApiDataSimple(apiPath, useCache)
            .subscribe(::setData, ::onError)
        disposables.add(disposable)
    }

    class StubQuiltViewModel(delegate: QuiltDelegate) : QuiltViewModel(delegate)
}
