/*
 * Drives the roulette screen through one LiveData holding one of four states. A spin action with a
 * payload calls claimChallenge and posts ResultState on success or ErrorState with the throwable
 * on failure. A spin without a payload posts IdleState, and the wheel-stopped action posts
 * ReadyState. Subscriptions go into the base class's disposables.
 */
package com.alsabex.selfcare.v2.badges

import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.lifecycle.MutableLiveData
import app.api.LoyaltyApi
import app.rewards.ClaimRequest
import app.rewards.ClaimResponse
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel

class RouletteViewModel(private val useCase: LoyaltyApi) : BaseViewModel<RouletteViewModel.RouletteState>() {

    sealed class Action2 {

        class SpinAction(val payload: ClaimRequest?) : Action2()

        object PieStoppedAction : Action2()
    }

    sealed class RouletteState {

        object IdleState : RouletteState()

        class ResultState(val response: ClaimResponse) : RouletteState()

        /**
         * The error is mutable so the observer can null it after showing it once.
         */
        class ErrorState(var error: Throwable? = null) : RouletteState()

        object ReadyState : RouletteState()
    }

    /**
     * Starts as an error state with no error, which the screen treats as the initial "ready to
     * spin" layout.
     */
    val state: MutableLiveData<RouletteState> = MutableLiveData(RouletteState.ErrorState())

    override fun getData(): MutableLiveData<RouletteState> = state

    override fun onRefreshData() {}

    fun dispatch(action: Action2) {
        if (action is Action2.SpinAction) {
            if (action.payload != null) {
                disposables.add(
                    useCase.claimChallenge(action.payload).compose(IoMainRetryTransformer(0L))
                        .subscribe({
                            state.value = RouletteState.ResultState(it)
                        }) {
                            state.value = RouletteState.ErrorState(it)
                        }
                )
            } else {
                state.value = RouletteState.IdleState
            }
        } else if (action is Action2.PieStoppedAction) {
            state.value = RouletteState.ReadyState
        }
    }

    init {
        initialLoading.value = true
        loaded.value = true
        pendingRefresh.value = false
    }
}
