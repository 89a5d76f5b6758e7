/*
 * Holds the reinstate/terminate screen state and runs its three plan API calls. handleAction marks
 * the screen as refreshing, subscribes to the matching request and posts the result to data as
 * Details, Success or Failure. Each subscription is added to disposables. Refreshing runs Load
 * again.
 */
package com.alsabex.selfcare.v2.dashboard.etc.recycler

import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.lifecycle.MutableLiveData
import app.api.PlanApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import java.time.Instant
import plan.PlanTerminateRequest
import plan.PlanUpgradeDetails
import plan.PlanUpgradeResult

class ReinstateTerminateViewModel(
  private val planApi: PlanApi
) : BaseViewModel<ReinstateTerminateViewModel.State2>() {

  /**
   * Details comes only from Load. Success comes from Reinstate or Terminate, and Failure carries
   * the error from any of the three.
   */
  sealed class State2 {
    class Details(val details: PlanUpgradeDetails) : State2()
    class Success(val result: PlanUpgradeResult) : State2()
    class Failure(val error: Throwable) : State2()
  }

  sealed class Action2 {
    object Reinstate : Action2()
    object Terminate : Action2()
    object Load : Action2()
  }

  /**
   * The same instance is returned by getData and observed directly by the fragment.
   */
  @get:JvmName("getStateData")
  val data = MutableLiveData<State2>()

  override fun getData() = data

  override fun onRefreshData() {
    handleAction(Action2.Load)
  }

  fun handleAction(action: Action2) {
    // Set before every action, including Reinstate and Terminate, not only Load.
    markRefreshing(true)
    when (action) {
      is Action2.Load -> disposables.add(
        planApi.getDowngradeDetails().compose(IoMainRetryTransformer(0L))
          .subscribe(
            { setData(State2.Details(it)) },
            { setData(State2.Failure(it)) }
          )
      )
      is Action2.Reinstate -> disposables.add(
        planApi.downgradePlan().compose(IoMainRetryTransformer(0L))
          .subscribe(
            { setData(State2.Success(it)) },
            { setData(State2.Failure(it)) }
          )
      )
      is Action2.Terminate -> disposables.add(
        planApi.terminateAccount(PlanTerminateRequest(Instant.now().toEpochMilli())).compose(IoMainRetryTransformer(0L))
          .subscribe(
            { setData(State2.Success(it)) },
            { setData(State2.Failure(it)) }
          )
      )
    }
  }
}
