/*
 * Shows the seat categories and sections for one product and enables Next only once a section is
 * picked. onViewCreated reads the required product id, an optional event id, the event URL and the
 * chosen show timing from the arguments, then fills the shared header. It observes three
 * view-model streams: loading toggles the progress bar, seatMap passes non-empty maps on, and
 * uiState shows an error dialog. The CategorySectionListener callbacks then drive the Next button.
 * fetchSeatMap runs only after the observers are registered, so its results reach them.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.dialog.MessageDialog
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventCategorySectionView
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventCategorySectionViewModel
import instrumentation2.ClickStreamTracker
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventCategorySectionFragment : EventHeaderFragment(), EventCategorySectionView.CategorySectionListener {

    val viewModel by viewModel<EventCategorySectionViewModel>()
    lateinit var nextBtn: Button
    lateinit var sectionView: EventCategorySectionView
    lateinit var progressBar: ProgressBar
    /**
     * Always set in onViewCreated, which throws before any other view setup if the argument is
     * missing.
     */
    lateinit var productId: String
    /**
     * Null when the "circles_event_id" argument is absent.
     */
    var circlesEventId: String? = null
    private lateinit var headerView: RelativeLayout
    private lateinit var eventUrl: String
    /**
     * Null when "show_timings" is absent, in which case the header gets a null title and venue.
     */
    private var selectedShowTiming: EventShowTimings.ShowTiming? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getFragmentTag(): String =
        "EventCategorySectionFragment"

    override fun getScreenTitle(): String =
        "EventCategorySectionFragment"

    /**
     * A new category turns Next off again until onSectionSelected reports a level, so Next is
     * never left on from an earlier category.
     */
    override fun onCategorySelected(sectionList: EventSeatMap.SeatSectionList) {
        nextBtn.isEnabled = false
    }

    override fun onSectionSelected(seatLevel: EventSeatMap.SeatSectionList.SeatLevel) {
        nextBtn.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_event_category_section, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when arguments are null or lack the key, because ?. yields null in both cases.
        productId = arguments?.getString("product_id")
            ?: throw NullPointerException("product_id should not be null")
        circlesEventId = arguments?.getString("circles_event_id")
        nextBtn = view.findViewById(R.id.nextBtn)
        sectionView = view.findViewById(R.id.eventCategorySectionView)
        progressBar = view.findViewById(R.id.progressBar)
        headerView = view.findViewById(R.id.headerView)
        // Falls back to an empty string, so eventUrl is always initialised before bindHeader reads
        // it.
        eventUrl = arguments?.getString("event_url") ?: ""
        selectedShowTiming = arguments?.getParcelable<EventShowTimings.ShowTiming>("show_timings")

        val showTitle = selectedShowTiming?.showTitle
        val venue = selectedShowTiming?.venue
        bindHeader(eventUrl, showTitle, venue, headerView)

        // Null is treated like false, so the bar is GONE until the view model reports true.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            progressBar.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }
        viewModel.seatMap.observe(viewLifecycleOwner) {
            onEventSeatMapLoaded(it)
        }
        viewModel.uiState.observe(viewLifecycleOwner) {
            onUiState(it)
        }

        viewModel.fetchSeatMap(productId)
        // Next starts disabled and only a section pick turns it on.
        nextBtn.isEnabled = false
        // Next opens the seat screen with the chosen category and section.
        nextBtn.setOnClickListener(OnboardingClickListener2(3, this))
        // Logs a view-loaded event under a fixed identifier each time the view is created.
        ClickStreamTracker.track(
            "343e5918-ef71-47f9-bd47-08646c9fa319",
            ViewIdentifierType.uuid,
            null,
            UserAction.viewLoaded,
            null
        )
    }

    private fun onEventSeatMapLoaded(eventSeatMap: EventSeatMap?) {
        // A null map or one with no sections is dropped, and whatever is already shown stays.
        if (eventSeatMap == null || eventSeatMap.sectionList.isEmpty()) return

        ObserverDispatcher2(0, this).onChanged(eventSeatMap)
    }

    private fun onUiState(uiState: EventCategorySectionViewModel.EventCategoryState?) {
        // Only Error states do anything here, and every other state is ignored.
        if (uiState is EventCategorySectionViewModel.EventCategoryState.Error) {
            MessageDialog.build {
                title = getString(R.string.oops)
                // A null error message falls back to the generic loading-error text.
                message = uiState.message ?: getString(R.string.data_loading_error_message_title)
                positiveButton = getString(R.string.btn_got_it)
            }.show(parentFragmentManager, "SphereDialogFragment")
        }
    }
}
