/*
 * A second dispatcher of the same shape as MoviesClickDispatcher: caseIndex picks one of the
 * branches 0 to 11, target is cast to that branch's type, and any other index goes to
 * ArticleHeaderView.b. Two branches build data before acting. The onboarding branch turns the
 * selected cinemas into numbered analytics keys and a saved cinema preference. The filter branch
 * reads the selections from each bound filter group, turns them into comma-joined parameters,
 * returns them as a RESULT_OK intent to the target fragment and pops the back stack. The remaining
 * branches navigate, retry loads, start a speed test or close a dialog.
 */
package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import com.alsabex.selfcare.R
import com.alsabex.selfcare.faq.article.ArticleFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV3 as BaseMvvmFragment
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.earnburn.view.COJPreLaunchWebViewFragment
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.shop.view.ShopRoamCustomDialogFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SphereTempAccountBlockedFragment
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import java.util.LinkedHashMap
import java.util.TreeMap
import zendesk.ui.android.conversation.articleviewer.articleheader.ArticleHeaderView

/** Click listener that runs the handler selected by [caseIndex] on [target]. */
class MoviesDialogClickDispatcher(
    val caseIndex: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                val fragment = target as MoviesDiscoverFragment
                val flag = MoviesDiscoverFragment.INITIAL_VALUE
                // The event is sent first. Fragment type 10038 opens only if the context is a
                // FragmentNavigator.
                fragment.trackEvent("e41b3dd5-9279-4895-8683-cbec5ffc780d", mapOf())
                (fragment.context as? FragmentNavigator)?.createFragmentByType(10038, false)
            }

            1 -> {
                val fragment = target as MoviesOnboardingFragment
                val position = MoviesOnboardingFragment.NO_POSITION
                // A LinkedHashMap keeps insertion order, so the keys come out as cinemaId-1,
                // cinemaId-2, … and then the count.
                val analyticsMap = LinkedHashMap<String, Any>()
                val cinemaMap = fragment.selectedCinemas
                var counter = 1
                // Copying into a TreeMap sorts the entries by the selection map's keys, so the
                // numbering follows key order. With two cinemas counter ends at 3 and
                // numberOfPreferredCinemas is 3 - 1 = 2. With none it is 0.
                TreeMap(cinemaMap).values.forEach { cinemaId ->
                    analyticsMap.put("cinemaId-$counter", cinemaId)
                    counter++
                }
                analyticsMap.put("numberOfPreferredCinemas", counter - 1)
                ClickStreamTracker.sendTracked(
                    "61d4e398-a94f-4c2a-97e1-9c1ee60dfab2",
                    ViewIdentifierType.movies,
                    null,
                    UserAction.click,
                    listOf("84f60a36-c03e-4036-9bde-62173f56d2cf"),
                    analyticsMap
                )
                // The saved preference lists values in cinemaMap's own iteration order, which can
                // differ from the key-sorted order used for the analytics numbering.
                fragment.viewModel.addUserCinemaPreference(
                    ModelCinemaPreference.Movies(
                        ModelCinemaPreference.Movies.Cinemas(cinemaMap.values.toList())
                    )
                )
            }

            2 -> {
                val fragment = target as ArticleFragment
                val loaderBar = fragment.loadingProgressBar
                // The loading bar fades to full opacity over 400 ms and the error layout is hidden
                // before the reload starts, so a retry shows progress where the error used to be.
                loaderBar.animate().alpha(1.0f).setDuration(400L).start()
                val errorView = fragment.networkErrorLayout
                errorView.visibility = View.GONE
                fragment.loadSectionArticles()
            }

            3 -> {
                val fragment = target as NCLFilterFragment
                val outputBundle = Bundle()
                // With a null adapter nothing is read back from the views, and the selectedFilters
                // already stored are used as they stand.
                fragment.filterGroupAdapter?.let { adapter ->
                    for ((idx, item) in adapter.filterModels.withIndex()) {
                        when {
                            // Models beyond the number of bound holders have no view to read, so
                            // their groups keep whatever selection selectedFilters already held.
                            idx >= adapter.boundHolders.size -> continue
                            else -> {
                                val filterKey: String = item.key
                                when {
                                    // The prefix match ignores case, so "Category…" keys also land
                                    // here. Category groups store the keys of the selected
                                    // options. If listView is null the cast throws, because null
                                    // cannot be cast to the adapter type.
                                    filterKey.startsWith("category", ignoreCase = true) -> {
                                        fragment.selectedFilters[filterKey] =
                                            ((adapter.boundHolders[idx] as NCLFilterFragment.GroupViewHolder)
                                                .listView
                                                ?.adapter as NCLFilterFragment.CategoryOptionsAdapter)
                                                .categories
                                                .filter { it.selected }
                                                .map { it.option.key }
                                                .toMutableList()
                                    }

                                    // Date groups, like every other non-category group, store
                                    // selectedIds read from an AllOptionsAdapter.
                                    filterKey.startsWith("date", ignoreCase = true) -> {
                                        fragment.selectedFilters[filterKey] =
                                            ((adapter.boundHolders[idx] as NCLFilterFragment.GroupViewHolder)
                                                .listView
                                                ?.adapter as NCLFilterFragment.AllOptionsAdapter)
                                                .selectedIds
                                    }

                                    else -> {
                                        fragment.selectedFilters[filterKey] =
                                            ((adapter.boundHolders[idx] as NCLFilterFragment.GroupViewHolder)
                                                .listView
                                                ?.adapter as NCLFilterFragment.AllOptionsAdapter)
                                                .selectedIds
                                    }
                                }
                            }
                        }
                    }
                }
                val filterParams = fragment.filterParams
                // A group is written only if it has selections and none of them is 0. For example,
                // [3, 7] becomes "3,7", while [0, 5] or an empty list is skipped and any earlier
                // value under that key in filterParams is left as it was.
                for ((key, values) in fragment.selectedFilters) {
                    if (values.isNotEmpty() && !values.contains(0)) {
                        filterParams[key] = values.joinToString(",")
                    }
                }
                // The whole filterParams map travels under ncl_discover_filter_key, which
                // putSerializable requires to be Serializable.
                outputBundle.putSerializable("ncl_discover_filter_key", filterParams)
                // The result goes directly to the target fragment's onActivityResult with its
                // stored request code. Without a target fragment, filterParams is still updated
                // but no one receives it.
                fragment.targetFragment?.onActivityResult(
                    fragment.targetRequestCode,
                    Activity.RESULT_OK,
                    Intent().putExtras(outputBundle)
                )
                // Removes this screen after the result is delivered. Nothing is popped if
                // fragmentManager is null.
                fragment.fragmentManager?.popBackStack()
            }

            4 -> {
                val fragment = target as SelectEventSeatFragment
                val layout = fragment.fullLayoutView
                layout.visibility = View.VISIBLE
            }

            5 -> {
                val fragment = target as BaseMvvmFragment
                val defaultCode = BaseMvvmFragment.DEFAULT_CODE
                // Back is pressed only while the activity is not finishing and the fragment is
                // added. The keyboard is hidden first so it does not stay open over the previous
                // screen.
                if (!fragment.requireActivity().isFinishing && fragment.isAdded) {
                    val contentView = fragment.view
                    contentView?.let { ViewUtils.hideKeyboard(it) }
                    fragment.requireActivity().onBackPressed()
                }
            }

            6 -> {
                val fragment = target as COJPreLaunchWebViewFragment
                fragment.loadLoyaltyPage()
            }

            7 -> {
                val fragment = target as CategoriesFragment
                val constantValue = CategoriesFragment.NO_ID
                fragment.faqViewModel.loadFaq()
            }

            8 -> {
                val fragment = target as NetworkDiagnosisFragment
                val emptyIntValue = NetworkDiagnosisFragment.NO_REQUEST_CODE
                fragment.viewModel.startSpeedTest()
            }

            9 -> {
                val fragment = target as ShopRoamCustomDialogFragment
                val defaultIndex = ShopRoamCustomDialogFragment.INITIAL_POSITION
                // The close button is tracked against the roaming popup before dismissal. If
                // dialog is null, only the event is sent.
                ClickStreamTracker.trackPageAndNotify(
                    R.string.common_close_button,
                    ViewIdentifierType.uuid,
                    UserAction.click,
                    listOf(R.string.shop_roaming_popup),
                    null)
                fragment.dialog?.dismiss()
            }

            10 -> {
                val fragment = target as SpherePassportFragment
                // With no FragmentNavigator host nothing opens. Otherwise the new fragment targets
                // this one with request code 1000 so its result returns here.
                when (val host = fragment.activity as? FragmentNavigator) {
                    null -> {}
                    else -> {
                        val newFragment = host.createFragment(12021, null, false)
                        newFragment?.setTargetFragment(fragment, 1000)
                    }
                }
            }

            11 -> {
                val fragment = target as SphereTempAccountBlockedFragment
                val activity = fragment.activity
                val navigator = activity as? FragmentNavigator
                // Fragment type 12016 opens only when the activity is a FragmentNavigator.
                // Otherwise the click does nothing.
                navigator?.createFragmentByType(12016, false)
            }

            else -> ArticleHeaderView.b(target as ArticleHeaderView, view)
        }
    }
}
