/*
 * Lets one Observer class serve ten owner types plus a payment challenge screen. The kind given to
 * the constructor picks a branch in onChanged, and that branch casts owner to its screen's
 * fragment, presenter or activity and casts the emitted value to the type that screen expects.
 * Nothing is checked at construction, so a wrong pairing of kind with owner or value type fails
 * with a ClassCastException only at the first emission. Most branches just push the value into
 * views, dialogs or adapters held by the owner. Branches 3 and 7 also attach listeners built with
 * numeric selectors, and the fallback reaches a library handler by reflection.
 */
package com.alsabex.selfcare.discover.landing

import app.ui.tasks.UiActionRunnable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.explore.ui.ClickHandler
import com.bumptech.glide.Glide
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.newsfeed.NewsFeedFilterModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2
import com.alsabex.selfcare.discover.search.DiscoverSearchFragment
import com.alsabex.selfcare.tellelin.TelleLinCustomDialogFragment
import com.alsabex.selfcare.tellelin.TelleLinFragment
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileDropdownComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHeaderCenterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileTextFieldComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventTimingsFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.HeaderAdapter
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteDeactivateFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelFragmentV2
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelV2ItemSelectedListener
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelViewModel.UiState
import com.alsabex.selfcare.v2.shop.view.ShopWFHFragment
import com.alsabex.selfcare.v2.sphere.view.intro.SphereIntroFragment
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import logging.ErrorLogger
import app.sphere2.ProductFeatures
import app.sphere.widgets.StringAdapter
import tracking.EventTracker

/**
 * Observer shared by several screens; [kind] selects which screen [owner] is and how the
 * emitted value is applied to it.
 */
class ViewObserver(@JvmField val kind: Int, @JvmField val owner: Any) : Observer<Any?> {

    public override fun onChanged(value: Any?): Unit {
        when (kind) {
            0 -> {
                val presenter = owner as NCLDiscoverLandingPresenter
                // A null filter model is ignored, so the view keeps whatever options it showed
                // before.
                val model = value as NewsFeedFilterModel?
                if (model == null) {
                    return
                }
                // Keys match by case-insensitive prefix, so "Date", "dateRange" and "DATE_FROM"
                // all qualify, and the first of them with a non-empty options list wins. For
                // example, with a date filter that has no options followed by one with three,
                // those three options are shown.
                val dateFilters = model.filters.filter { filterModel ->
                    filterModel.key.startsWith("date", true)
                }
                val dateFilter = dateFilters.firstOrNull { filterModel ->
                    !filterModel?.options.isNullOrEmpty()
                }
                if (dateFilter != null) {
                    presenter.view.showFilterOptions(dateFilter.options)
                }
            }

            1 -> {
                val fragment = owner as DiscoverSearchFragment
                // Loading is switched off on every emission, including a null one, not only when
                // an error arrives.
                val error = value as Throwable?
                error?.let { ErrorLogger.log(it) }
                fragment.setLoading(false)
            }

            2 -> {
                val fragment = owner as TelleLinFragment
                val popupModel = value as PopupModel

                // Any dialog already showing under the same tag is dismissed first, so repeated
                // popups do not stack.
                val dialog = (fragment.childFragmentManager
                    .findFragmentByTag("TelleLinCustomDialogFragment") as? DialogFragment)?.dialog
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }

                val title = popupModel.title
                val message = popupModel.message
                val buttonTitle = popupModel.buttonTitle
                val dialogFragment = TelleLinCustomDialogFragment()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("btn_title", buttonTitle)
                bundle.putString("desc", message)
                dialogFragment.setArguments(bundle)
                dialogFragment.show(fragment.childFragmentManager, "TelleLinCustomDialogFragment")
                // The purchase success event is tracked for every popup this branch shows,
                // whatever the popup says.
                EventTracker.trackAction(
                    R.string.dream_plan_purchased,
                    UserAction.eventSuccess,
                    ViewIdentifierType.telleLin
                )
                return
            }

            3 -> {
                val fragment = owner as SelectEventTimingsFragment
                val eventShowTimings = value as EventShowTimings
                val timings = eventShowTimings.showTimingsList
                // The first timing, if there is one, supplies the header title; with an empty
                // list, both the title and a missing image URL fall back to empty strings.
                val defaultShowTiming =
                    eventShowTimings.showTimingsList.getOrNull(0) as EventShowTimings.ShowTiming?

                val recyclerView = fragment.timingsRecyclerView
                // A new layout manager and adapter are set on every emission, so each new value
                // rebuilds the list rather than updating it.
                recyclerView.layoutManager = LinearLayoutManager(fragment.activity)
                recyclerView.adapter = HeaderAdapter(
                    timings,
                    fragment,
                    defaultShowTiming?.showTitle ?: "",
                    eventShowTimings.imageUrl ?: ""
                )
                // With exactly one timing, a runnable is posted to the list so it runs on a later
                // pass of the main thread, after the adapter change above; with zero or several
                // timings nothing is posted.
                if (timings.size == 1) {
                    recyclerView.post(UiActionRunnable(1, recyclerView))
                }
                // The next button starts disabled on each emission, and its click handler receives
                // the whole timings object, not just the chosen row.
                fragment.nextBtn.isEnabled = false
                fragment.nextBtn.setOnClickListener(ClickHandler(1, fragment, eventShowTimings))
            }

            4 -> {
                val fragment = owner as CirclesInfiniteDeactivateFragment
                // Only the popup's title, message and button text are passed on; the fragment
                // builds the confirmation dialog itself.
                val popupModel = value as PopupModel
                fragment.showConfirmDialog(popupModel.title, popupModel.message, popupModel.buttonTitle)
                return
            }

            5 -> {
                val fragment = owner as SectionsFragment
                // The value is applied directly as a View visibility constant such as View.VISIBLE
                // or View.GONE; null leaves the progress bar as it is.
                val visibility = value as Int?
                if (visibility != null) {
                    fragment.progressBar.visibility = visibility
                }
            }

            6 -> {
                val fragment = owner as DashboardPagerFragment
                // Refreshing stops only when the emitted index equals the page on screen. For
                // example, a value of 2 while page 0 is showing leaves the spinner running, and
                // null never stops it.
                val index = value as Int?
                val currentItem = fragment.viewPager.currentItem
                if (index != null && currentItem == index) {
                    fragment.swipeRefreshLayout.isRefreshing = false
                }
            }

            7 -> {
                val fragment = owner as RalneNorLabelFragmentV2
                fragment.apply {
                    // Values other than Success and Saved are ignored. In Success, widget 0 feeds
                    // the header, image, name field and dropdown, and widget 1 feeds the save
                    // button. Only the first component of each type is used, and a type that is
                    // absent leaves its view untouched.
                    when (value) {
                        is UiState.Success -> {
                            // set labels/values
                            (value.response.widgets[0] as AbsWidget).components?.apply {

                                (filterIsInstance<TileHeaderCenterComponent>().firstOrNull())?.let {
                                    // A null data object passes a null title, which clears the
                                    // text.
                                    titleText.text = it.data?.title
                                }
                                (filterIsInstance<TileImageComponent>().firstOrNull())?.let {
                                    (Glide.with(fragment) as CircleRequestManager)
                                        .load(it.data?.imageUrl)
                                        .centerInside()
                                        .into(imageView)
                                }
                                (filterIsInstance<TileTextFieldComponent>().firstOrNull())?.let {
                                    it.data?.let { textFieldData ->
                                        nameTextLayout.hint = textFieldData.placeholder
                                        // The validator limit, converted with toInt, both caps the
                                        // field's counter and is copied to the view model's
                                        // maxNameLength; without a limit the counter settings are
                                        // left as they were.
                                        textFieldData.validator?.limit?.toInt()?.let { maxLimit ->
                                            nameTextLayout.counterMaxLength = maxLimit
                                            viewModel.maxNameLength = maxLimit
                                            nameTextLayout.isCounterEnabled = true
                                        }
                                        nameTextEdit.setText(textFieldData.value)
                                    }
                                }
                                (filterIsInstance<TileDropdownComponent>().firstOrNull())?.let { dropdown ->
                                    dropdown.data?.placeholder?.let { label ->
                                        devicesSpinner.setLabel(label)
                                    }
                                    dropdown.data?.options?.let { options ->
                                        val spinnerAdapter = StringAdapter(devicesSpinner.context, options)
                                        // Dropdown rows reuse the platform's simple spinner item
                                        // layout.
                                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item)
                                        devicesSpinner.setAdapter(spinnerAdapter)
                                        devicesSpinner.setSelectedListener(RalneNorLabelV2ItemSelectedListener(fragment))
                                        // The selected value is looked up by equality in options;
                                        // if it is absent or null, indexOf yields -1, and that is
                                        // what setSelection receives.
                                        val selectedPosition = options.indexOf(dropdown.data?.selectedValue)
                                        devicesSpinner.setSelection(selectedPosition)
                                    }
                                }
                            }

                            // set save button
                            (value.response.widgets[1] as AbsWidget).components?.apply {
                                (filterIsInstance<TileButtonComponent>().firstOrNull())?.let {
                                    saveButton.text = it.data?.title
                                    // The save button is made visible only when widget 1 holds a
                                    // button component.
                                    saveButton.visibility = View.VISIBLE
                                    saveButton.setOnClickListener(DialogButtonClickListener2(13, fragment))
                                }

                            }
                        }

                        is UiState.Saved -> {
                            // A Saved state closes the screen through the activity's back
                            // handling; if the fragment is detached, activity is null and nothing
                            // happens.
                            activity?.onBackPressed()
                        }
                    }
                }
            }

            8 -> {
                // The popup, possibly null, is handed unchanged to the fragment's static helper.
                ShopWFHFragment.showPopup(owner as ShopWFHFragment, value as PopupModel?)
            }

            9 -> {
                val fragment = owner as SphereIntroFragment
                val productFeatures = value as ProductFeatures
                fragment._adapter
                    .apply {
                        // A null features list becomes an empty one, and the adapter is told that
                        // the whole data set changed, so every row rebinds.
                        items = productFeatures.features ?: emptyList()
                        notifyDataSetChanged()
                    }
            }

            else -> {
                // Every kind outside 0 to 9 falls through to here, not only the kind this branch
                // was created for.
                // The challenge screen's own handler for a challenge result is internal to the
                // library, so it is reached by name.
                ChallengeActivity::class.java
                    .getDeclaredMethod(
                        "onCreate\$lambda-2",
                        ChallengeActivity::class.java,
                        Class.forName("com.stripe.android.stripe3ds2.transaction.ChallengeResult")
                    )
                    .apply { isAccessible = true }
                    .invoke(null, owner as ChallengeActivity, value)
            }
        }
    }

}
