/*
 * Fetches 5G standalone device compatibility on request. handleEvent takes a UiState event and
 * asks the repository for the compatibility check. It observes the result on the Android main
 * thread and posts it wrapped in ViewState.Loaded, or posts the error.
 */
package com.alsabex.selfcare.v2.compatible5g.viewmodel

import app.base.viewmodel.BaseActionViewModel
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltSettingsApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.compatibility.CompatibilityCheck5GResponse

class Compatibility5GViewModel(val repository: QuiltSettingsApi) : BaseActionViewModel() {

    sealed class UiState {
       object BackStackTarget : UiState()
    }

    sealed class ViewState {
        class Loaded(val quiltResponse: CompatibilityCheck5GResponse) : ViewState()
    }

    override fun handleEvent(actionEvent: Any) {
        // The unchecked cast throws ClassCastException for any event that is not a UiState.
        when (actionEvent as UiState) {
            is UiState.BackStackTarget -> {
                val disposable: Disposable = repository.fetch5gSaDeviceCompatibility()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> postSuccess(ViewState.Loaded(response)) },
                        { postError(it) }
                    )
                disposables.add(disposable)
            }
        }
    }

}
