package app.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Utilize the state-action pattern where
 * action: represents the change that the view want to make
 * state: represents the information that represents the state of the view
 */
abstract class BaseActionViewModel : ViewModel() {

  protected val disposables = CompositeDisposable()
  private var lastAction: Any? = null
  val stateLiveData = MutableLiveData<UiState>()

  val state: MutableLiveData<UiState> = stateLiveData

  /**
   * Both post with setValue, so they must be called on the main thread.
   */
  fun <T> postSuccess(data: T) {
    stateLiveData.value = UiState.SuccessState(data)
  }

  fun postError(error: Throwable) {
    stateLiveData.value = UiState.ErrorState(error)
  }

  protected abstract fun handleEvent(event: Any)

  /**
   * @param action - represents the actions to be performed by the view model
   * @param isLoading - flag that indicates the loading state
   */
  @JvmOverloads
  fun submitAction(action: Any? = null, isLoading: Boolean = false) {
    // Progress is posted before the action runs, so a success or error posted during handleEvent
    // replaces it.
    stateLiveData.value = UiState.ProgressState(isLoading)

    // A null action replays the last submitted one. lastAction is recorded only after handleEvent
    // returns, so a throwing handler keeps the earlier action.
    if (action != null) {
      handleEvent(action)
      lastAction = action
    } else {
      // repeat last action
      lastAction?.let { handleEvent(it) }
    }
  }

  override fun onCleared() {
    disposables.dispose()
  }

  sealed class UiState {
    class SuccessState<T>(val data: T) : UiState()
    class ErrorState(val error: Throwable) : UiState()
    class ProgressState(val isLoading: Boolean) : UiState()
    object LoadingState : UiState()
  }
}
