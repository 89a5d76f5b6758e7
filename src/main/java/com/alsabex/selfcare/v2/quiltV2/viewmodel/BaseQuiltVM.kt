/*
 * A state view model that answers an ApiCall action by loading the page through its QuiltDelegate
 * and publishing idle, success or error states to stateLiveData. It also exposes every delegate
 * member through Kotlin delegation and passes onCleared on to the delegate.
 */
package com.alsabex.selfcare.v2.quiltV2.viewmodel

import app.base.viewmodel.BaseStateViewModel
import io.reactivex.Observable
import app.shopback.SanitizedQuiltResponse

abstract class BaseQuiltVM(
    private val delegate: QuiltDelegate?,
) : BaseStateViewModel<BaseQuiltVM.QuiltAction>(), QuiltDelegate by delegate!! {

    sealed class Result2 {
        class Success(val page: SanitizedQuiltResponse) : Result2()
    }

    sealed class QuiltAction {
        class ApiCall(val apiPath: String, params: HashMap<String, String>?) : QuiltAction() {
            val params: Map<String, String>? = params
        }
    }

    class StubQuiltVM(delegate: QuiltDelegate) : BaseQuiltVM(delegate)

    override fun handleAction(action: QuiltAction) {
        when (action) {
            is QuiltAction.ApiCall -> {
                // Always asks for cache use and sends no headers; a null params map becomes an
                // empty one.
                val disposable = getApiData(
                    action.apiPath, true, emptyMap(), action.params ?: emptyMap()
                ).flatMap {
                    // Only an Ok state counts as success. A Maintenance state becomes an error, so
                    // the UI gets ErrorState rather than the maintenance data.
                    when (it) {
                        is QuiltDelegate.State2.Ok -> Observable.just(Result2.Success(it.response))
                        else -> Observable.error(Throwable("unexpected state"))
                    }
                }.doOnSubscribe { stateLiveData.value = ViewState.IdleState }.subscribe(
                    {
                        stateLiveData.value = ViewState.SuccessState(it)
                    },
                    { stateLiveData.value = ViewState.ErrorState(it) },
                )
                disposables.add(disposable)
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        delegate?.onCleared()
    }
}
