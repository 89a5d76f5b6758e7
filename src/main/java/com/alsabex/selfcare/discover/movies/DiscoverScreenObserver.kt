/*
 * Applies LiveData emissions to one of nine screens. These cover search results with click-stream
 * tracking, a migration redirect, category refresh, progress visibility, plan add-ons, button
 * enabling, insurance cancellation states, a speed-test subtitle and an error toast. As with the
 * sibling observer, each branch casts target and value without checks. All state that is read or
 * written belongs to the target, so the target's views and adapters must already be set up when a
 * value arrives.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.util.AndroidUtils
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.discover.movies.model.MovieSearchResult
import com.alsabex.selfcare.discover.movies.search.SearchScreenState
import com.alsabex.selfcare.tellelin.TelleLinFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLDashBoardFragment
import navigation.FragmentNavigator as UIController
import com.alsabex.selfcare.ui.bills.IntlBillHistory
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalFragment
import com.alsabex.selfcare.v2.insurance.view.OrderCancelFragment
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceCancelViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.shop.view.ShopTelcoFragment
import instrumentation2.ClickStreamTracker
import org.koin.android.ext.android.inject

/**
 * caseId selects the branch and fixes the types of target and emitted values; a caseId outside 0
 * to 8 does nothing.
 */
class DiscoverScreenObserver(val caseId: Int, val target: Any) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        when(caseId){
            0 -> {
                val fragment = target as MoviesSearchFragment
                // An empty movie list selects the ERROR state, but the adapter is still cleared
                // below so stale results do not stay on screen.
                val searchResult: MovieSearchResult = t as MovieSearchResult
                val resultsList: List<MovieSearchResult.SearchedMovie> = searchResult.movies

                if (resultsList.isNotEmpty()) {
                    fragment.showState(SearchScreenState.SHOWING)
                } else {
                    fragment.showState(SearchScreenState.ERROR)
                }

                // Without an adapter the list update is skipped, but the state change and tracking
                // still run.
                fragment.adapter?.run {
                    with(results) {
                        clear()
                        addAll(resultsList)
                    }
                    notifyDataSetChanged()
                }

                // Keys number the results in pairs. Index 0 gives movieContentId-1-1, index 1
                // gives 1-2, index 2 gives 2-1 and index 3 gives 2-2.
                val tagsMap: MutableMap<String, Any> = mutableMapOf()
                var index = 0;
                for (movie in resultsList) {
                    tagsMap.put("movieContentId-" + (index / 2 + 1) + "-" + (index % 2 + 1), movie.id)
                    ++index
                }
                // The count is added even when it is zero, so an empty search is tracked with only
                // this tag.
                tagsMap.put("numberOfMovieResults", resultsList.size)
                // The query is read from the search field at emission time, so it is whatever the
                // field holds now.
                ClickStreamTracker.sendTracked(fragment.movieSearchET.text.toString(),
                        ViewIdentifierType.movies, null, UserAction.searchResponse,
                        listOf("0d8a9832-9671-11e9-bc42-526af7764f64"), tagsMap)
            }
            1 -> {
                val fragment = target as TelleLinFragment
                val isMigrated = t as Boolean

                // False does nothing. True refreshes the dashboard before switching screens.
                if (isMigrated) {
                    // The repository is resolved lazily through Koin and only when it is first
                    // read on the next line.
                    val repository: Lazy<DashboardRepository> = fragment.inject()
                    // The view model is scoped to the activity, so the same instance is shared
                    // with other fragments of that activity.
                    val vm = ViewModelProviders.of(fragment.requireActivity(), DashBoardViewModel.Factory(repository.value)).get(DashBoardViewModel::class.java)
                    vm.subscribeDashboard()
                    (fragment.activity as UIController).createFragmentByType(1001, true)
                }
            }
            2 -> {
                // The emitted value is ignored; it only signals that the categories should be
                // re-read from the fragment.
                val frament = target as NCLDashBoardFragment
                frament.categoriesAdapter?.run {
                    categories = frament.getDiscoverCategories()
                    notifyDataSetChanged()
                }
            }
            3 -> {
                val billHisstoryActivity = target as IntlBillHistory
                // The value is a View visibility constant and is passed through unchanged.
                val visibility: Int = t as Int
                billHisstoryActivity.binding?.progressBar?.run {
                    setVisibility(visibility)
                }
            }
            4 -> {
                val fragment = target as PlanRenewalFragment
                // First is the header text and second is the add-on list.
                val dataPair: Pair<String, List<Nothing>> = t as Pair<String, List<Nothing>>
                fragment.detailsAdapter?.run {
                    addOns = dataPair.second
                    headerText = dataPair.first
                    notifyDataSetChanged()
                }
            }
            5 -> {
                val btnDeactivate = target as TextView
                // A null emission fails this cast.
                btnDeactivate.isEnabled = t as Boolean
            }
            6 -> {
                val fragment = target as OrderCancelFragment
                val state  = t as InsuranceCancelViewModel.CancelState

                when(state){
                    is InsuranceCancelViewModel.CancelState.Success -> {
                        // Any null link in the response chain sets the label to null, which
                        // TextView shows as empty.
                        fragment.titleText.text = state.response.result?.pageTexts?.title

                        fragment.policyTitle.text = state.response.result?.policyNo?.title
                        fragment.policyValue.text = state.response.result?.policyNo?.value

                        fragment.policyEndDateTitle.text = state.response.result?.endDate?.title
                        fragment.policyEndDateValue.text = state.response.result?.endDate?.value

                        fragment.policyNameTitle.text = state.response.result?.fullName?.title
                        fragment.policyNameValue.text = state.response.result?.fullName?.value

                        fragment.nricTitle.text = state.response.result?.identity?.title
                        fragment.nricValue.text = state.response.result?.identity?.value

                        fragment.noticeText.text = state.response.result?.pageTexts?.faq
                        fragment.cancelButton.text = state.response.result?.pageTexts?.action
                    }

                    is InsuranceCancelViewModel.CancelState.Empty -> {

                        // The target fragment, if there is one, is given RESULT_OK before this
                        // screen is popped.
                        fragment.targetFragment?.onActivityResult(200, Activity.RESULT_OK, null)

                        val bundle = Bundle()
                        bundle.putString("titleString",null)
                        bundle.putString("descString",null)
                        bundle.putBoolean("successScreen",true)

                        // The screen is popped first, then the success destination opens with null
                        // title and description.
                        fragment.activity?.onBackPressed()
                        fragment.deeplinkListener?.navigateTo(50008, bundle,true)
                    }

                    is InsuranceCancelViewModel.CancelState.Failure -> {
                        // On failure, the same destination opens with the error's title and
                        // message, and this screen is not popped.
                        val bundle = Bundle()
                        bundle.putString("titleString",state.error.title)
                        bundle.putString("descString",state.error.message)
                        bundle.putBoolean("successScreen",false)

                        fragment.deeplinkListener?.navigateTo(50008, bundle,true)
                    }
                }
            }
            7 -> {
                val fragment = target as NetworkDiagnosisFragment
                val text = t as String
                fragment.speedTestViewBinding.subtitleText.text = text
            }

            8 -> {
                val fragment = target as ShopTelcoFragment
                // The value is cast as nullable, so null is accepted. Only true shows the toast;
                // false or null does nothing.
                val isConfirm = t as Boolean?
                if (isConfirm == true) {
                    val context = fragment.context
                    // A detached fragment has no context, so the toast is skipped.
                    if (context != null) {
                        AndroidUtils.showToastResource(R.string.dialog_error_message_unknown, context)
                    }
                }
            }
        }
    }
}
