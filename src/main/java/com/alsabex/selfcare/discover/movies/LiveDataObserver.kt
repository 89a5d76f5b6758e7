/*
 * Sends LiveData emissions to one of seven screens, picked by the integer type given at
 * construction. Each branch casts the shared target to the fragment it expects and the value to
 * the type it expects. It then either updates that screen's views directly or posts a runnable on
 * the fragment's handler after a delay. Type 6 turns a dashboard Result into error display, a
 * delayed error runnable or delayed data rendering. Any type outside 0 to 6 makes every emission a
 * no-op.
 */
package com.alsabex.selfcare.discover.movies

import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.Result
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.discover.movies.search.SearchScreenState
import com.alsabex.selfcare.noncircles.ui.fragment.DashboardUpdateRunnable
import com.alsabex.selfcare.noncircles.ui.fragment.NCLDashBoardFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverDeactiveFragment
import com.alsabex.selfcare.v2.dashboard.DashboardErrorRunnable
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.data.local.application.UserGuide
import tasks.DashboardDataRunnable
import instrumentation2.ClickStreamTracker

// Shared observer; the type selects which LiveData source and target it handles.
class LiveDataObserver(val type: Int, val target: Any) : Observer<Any?> {
    /**
     * Each branch casts its target and value to fixed types, so a type number paired with the
     * wrong target or value kind fails with ClassCastException at the cast.
     */
    override fun onChanged(thing: Any?) {
        when (type) {
            // Any emission, null included, switches the search screen to the ERROR state; the
            // throwable itself is never shown.
            0 -> {
                val fragment = target as MoviesSearchFragment
                val error = thing as Throwable?
                fragment.showState(SearchScreenState.ERROR)
            }
            1 -> {
                val fragment = target as NCLDashBoardFragment
                val dataScreenModel = thing as DataScreenModel?
                fragment.handler.postDelayed(DashboardUpdateRunnable(0, fragment, dataScreenModel), 200)
            }
            2 -> {
                val fragment = target as SelectEventSeatFragment
                // A non-null Boolean is required here, so a null emission fails the cast.
                val show = thing as Boolean
                fragment.progressBar.visibility = if (show) View.VISIBLE else View.GONE
            }
            3 -> {
                val history = target as IntlBillHistory
                val pair = thing as Pair<Boolean, Throwable?>?
                if (pair != null && pair.first) {
                    AppDialogs.showErrorDialog(
                        history.requireActivity(),
                        history.getString(R.string.dialog_error_message_unknown)
                    )
                }
                pair?.second?.let {
                    history.analyticsTracker.recordHandledException("IntlBillHistory", it)
                }
            }
            4 -> {
                val fragment = target as PlanRenewalFragment
                val pair = thing as Pair<String, List<TileRadioComponent>>
                // The adapter is refreshed only if it exists. Preselection below runs regardless,
                // calling selectPlan once for each tile whose radio is checked, in list order.
                fragment.summaryAdapter?.let {
                    it.plans = pair.second
                    it.headerText = pair.first
                    it.notifyDataSetChanged()
                }
                pair.second.forEach { tileRadioComponent ->
                    if (tileRadioComponent.data?.radio?.isChecked == true) {
                        fragment.planRenewalViewModel.selectPlan(tileRadioComponent)
                    }
                }
            }
            5 -> {
                val fragment = target as UnlimitedRollOverDeactiveFragment
                val fResponse = thing as String?
                fragment.viewModel
                // The emitted string may be null; Kotlin's toString on a nullable then sends the
                // literal text "null" as the question value.
                ClickStreamTracker.trackPage(
                    R.string.rollover_instrumentation_10,
                    UserAction.click,
                    ViewIdentifierType.unlimitedDataRollover, null, null,
                    mapOf("question" to fResponse.toString())
                )
            }
            6 -> {
                val fragment = target as DashboardFragment
                val dashboardDataResource = thing as Result<*>?
                timber.log.Timber.tag("DashboardFragment").d("MVVM DashboardData : LiveData updated")
                // A null resource is only logged; nothing on screen changes.
                if (dashboardDataResource == null) {
                    timber.log.Timber.tag("DashboardFragment").d("MVVM DashboardData : LiveData resource is null")
                    return
                }
                val handler = fragment.handler
                when (dashboardDataResource.status) {
                    Result.Status.FAILURE -> {
                        val response = dashboardDataResource.response
                        // -1 stands in for the status code when the failure carries no response.
                        var code = -1
                        if (response != null) {
                            code = response.code()
                        }
                        if (null != response) {
                            // 403 is reported without the response, 401 is only logged, and any
                            // other code is reported with its response. When no response exists,
                            // showResponseError(-1, null) is called.
                            if (response.code() == 403) {
                                fragment.showResponseError(403, null)
                            } else if (response.code() == 401) {
                                timber.log.Timber.w("Suppressing error code: %s", response.code())
                            } else {
                                fragment.showResponseError(code, response)
                            }
                        } else {
                            fragment.showResponseError(code, null)
                        }
                    }
                    Result.Status.ERROR -> {
                        val throwable = dashboardDataResource.throwable
                        // ClassCastException failures are dropped silently. Every other error
                        // schedules DashboardErrorRunnable after 3000 ms.
                        if (throwable !is ClassCastException) {
                            handler.postDelayed(DashboardErrorRunnable(0, dashboardDataResource, fragment), 3000)
                        }
                    }
                    Result.Status.SUCCESS -> {
                        val data = dashboardDataResource.data as DashboardResponse?
                        fragment.dashboardView.refreshLayout.isRefreshing = false
                        fragment.dataAvailable = data != null
                        timber.log.Timber.tag("onDashBoardDataDone").d(" mDataAvailable${fragment.dataAvailable}")
                        if (data != null) {
                            fragment.dashboardView.hideOverlays()
                            UserGuide.getInstance().tooltipVisibility.value = true
                            // Overlays are hidden and tooltips enabled before rendering is posted
                            // 200 ms later; a null payload instead shows the error view with
                            // tooltips turned off.
                            handler.postDelayed(DashboardDataRunnable(2, fragment, data), 200)
                        } else {
                            fragment.dashboardView.showError(fragment.errorTitle, fragment.dataAvailable, null)
                            UserGuide.getInstance().tooltipVisibility.value = false
                            timber.log.Timber.tag("onDashBoardDataDone").d("onDashboardScreenDataFailed")
                        }
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

}
