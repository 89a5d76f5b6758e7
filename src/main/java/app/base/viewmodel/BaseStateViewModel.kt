/*
 * Base ViewModel for screens driven by a typed Action, which subclasses receive in handleAction
 * and answer by setting state to one of four ViewState kinds. Subclasses can add their Rx
 * subscriptions to disposables.
 */
package app.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseStateViewModel<Action> : ViewModel() {
  protected val disposables = CompositeDisposable()
  protected val stateLiveData = MutableLiveData<ViewState>()

  val state: MutableLiveData<ViewState> = stateLiveData

  abstract fun handleAction(action: Action)

  sealed class ViewState {
    class SuccessState<T>(val data: T) : ViewState()
    class ErrorState(val error: Throwable) : ViewState()
    object LoadingState : ViewState()
    object IdleState : ViewState()
  }
}
