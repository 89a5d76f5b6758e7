package app.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseStateViewModel<Action> : ViewModel() {
  private val disposables = CompositeDisposable()
  private val stateLiveData = MutableLiveData<ViewState>()

  val state: MutableLiveData<ViewState> = stateLiveData

  /**
   * Unlike UiState, this has an IdleState and no ProgressState.
   */
  sealed class ViewState {
    class SuccessState<T>(val data: T) : ViewState()
    class ErrorState(val error: Throwable) : ViewState()
    object LoadingState : ViewState()
    object IdleState : ViewState()
  }
}
