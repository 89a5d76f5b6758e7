/*
 * Loads the quilt for the secondary SIM home screen from SecondarySimRepository and exposes the
 * outcome as a ViewState through uiState, which getData hands to the base class. The fetch runs on
 * the IO scheduler and delivers on the main thread. A response becomes LoadedState or EmptyState,
 * and errors go to onError.
 */
package com.alsabex.selfcare.v2.ralnenor.view

import io.reactivex.rxkotlin.addTo
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import mainthread.MainSchedulers
import repository.SecondarySimRepository
import schedulers.IoSchedulers

class RalneNorHomeViewModel(private val repository: SecondarySimRepository) : BaseViewModel<RalneNorHomeViewModel.ViewState>() {

    val uiState = MutableLiveData<ViewState>()

    override fun getData(): MutableLiveData<ViewState> = uiState

    override fun onRefreshData() {
        val disposable = repository.getQuilt()
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe({
                    // Only the first widget decides. No widgets gives EmptyState; a first widget
                    // with null or non-empty components gives LoadedState carrying the whole
                    // response.
                    if (it.widgets.isNotEmpty()) {
                        val components = it.widgets[0].components
                        // only a present but empty component list counts as empty
                        if (components == null || components.isNotEmpty())
                            setData(ViewState.LoadedState(it))
                        else setData(ViewState.EmptyState)
                    } else {
                        setData(ViewState.EmptyState)
                    }
                }, {
                    onError(it)
                })
        // The subscription is kept in the base class's disposables so it is tracked with the view
        // model.
        disposable.addTo(disposables)
    }

    sealed class ViewState {
        object EmptyState : ViewState()
        class LoadedState(val quiltResponse: QuiltResponse) : ViewState()
    }
}
