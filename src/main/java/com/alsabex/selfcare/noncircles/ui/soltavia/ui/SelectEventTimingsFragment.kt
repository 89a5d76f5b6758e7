/*
 * Lets the user pick one show time for an event, then opens the allocation screen. onViewCreated
 * reads the event id from the arguments, starts the fetch on EventTimingViewModel and observes its
 * timings, loading flag and UI state. The timings fill a HeaderAdapter, whose picks come back
 * through onTimingSelected. The chosen timing, kept in selectedTiming, gates the Next button, and
 * a Next click packs it with the event ids into a bundle for the FragmentNavigator host. Error
 * states open a MessageDialog set up by ErrorDialogInit.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.compose.foundation.e0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventTimingViewModel
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Class is responsible for event timings selection.
 * @param selectedTiming         - contains selected event timing.
 * @param viewModel              - uses [EventTimingViewModel] as the data backend [instance for handling business logic].
 * */
class SelectEventTimingsFragment : EventHeaderFragment(), HeaderAdapter.ShowTimingListener {

  /**
   * Disposed together with the view in onDestroyView.
   */
  private val disposables = CompositeDisposable()
  private val viewModel: EventTimingViewModel by viewModel()

  /**
   * Stays null until a row is picked; updateUi and the Next click both read it.
   */
  var selectedTiming: EventShowTimings.ShowTiming? = null
  /**
   * Taken from the circles_event_id argument and passed unchanged into the next screen's bundle;
   * null when the argument is absent.
   */
  var circlesEventId: String? = null

  override fun getFragmentTag(): String =
    "SelectEventTimingsFragment"

  override fun getScreenTitle(): String =
    "SelectEventTimingsFragment"

  // Views
  lateinit var progressBar: ProgressBar
  lateinit var nextBtn: Button
  lateinit var timingsRecyclerView: RecyclerView

  override fun handleBackPress() {
    if (!e0_2.isActivityGone(activity)) {
      activity?.onBackPressed()
    }
  }

  override fun onTimingSelected(timing: EventShowTimings.ShowTiming) {
    // Enabling here matters because updateUi sets the button from selectedTiming only when new
    // timings arrive.
    nextBtn.isEnabled = true
    selectedTiming = timing
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_event_timings_selection, container, false)
  }

  override fun onDestroyView() {
    disposables.dispose()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    progressBar = view.findViewById(R.id.progressBar)
    nextBtn = view.findViewById(R.id.nextBtn)
    timingsRecyclerView = view.findViewById(R.id.showTimingsRecyclerView)

    // Each emission rebuilds the list and sets the Next listener again, replacing the previous
    // one.
    viewModel.showTimings.observe(viewLifecycleOwner) { eventHeaderData ->
      updateUi(eventHeaderData)
      nextBtn.setOnClickListener {
        val sectionId = arguments?.getString("event_id")
        // Throws IllegalArgumentException if no timing is picked or event_id is missing.
        require(!(selectedTiming == null || sectionId == null)) { "Invalid state: (timing = $selectedTiming, sectionId = $sectionId) one of them is null" }
        openAllocationScreen(sectionId, selectedTiming!!)
      }
    }

    viewModel.loading.observe(viewLifecycleOwner) { aBoolean ->
      progressBar.visibility = if (aBoolean) View.VISIBLE else View.GONE
    }

    val id = arguments?.getString("event_id")
    // A missing event_id argument throws here, so this screen needs it in its arguments.
    viewModel.fetchEventShowTimings(id ?: throw NullPointerException("event id must not be null"))
    // Extracting the circles event id.
    circlesEventId = arguments?.getString("circles_event_id")

    viewModel.uiState.observe(viewLifecycleOwner) {
      when (it) {
        is EventTimingViewModel.EventTimingState.Error -> {
          // ErrorDialogInit uses the Error's message and falls back to a generic loading error
          // text when that message is null.
          val error = ErrorDialogInit(this, it)
          MessageDialog.Builder.build(error)
            .show(parentFragmentManager, "SphereDialogFragment")
        }
        else -> {}
      }
    }

    ClickStreamTracker.track("a3be19ee-8ea9-40d6-9ede-56e6b37fc387", ViewIdentifierType.uuid, null, UserAction.viewLoaded, null)
  }

  /**
   * Lists the show timings under a header with the event image and the first show's title. Next
   * stays disabled until a timing is picked.
   */
  private fun updateUi(showTimings: EventShowTimings) {
    // Keeps an earlier pick across re-emissions: Next stays enabled if selectedTiming is already
    // set.
    nextBtn.isEnabled = selectedTiming != null
    timingsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
    // The title falls back to an empty string when the list is empty, and the image does the same
    // when imageUrl is null.
    timingsRecyclerView.adapter = HeaderAdapter(
      showTimings.showTimingsList,
      this,
      showTimings.showTimingsList.firstOrNull()?.showTitle ?: "",
      showTimings.imageUrl ?: ""
    )
  }

  /**
   * Opens the category and section screen for the chosen show; does nothing when the host is not
   * a FragmentNavigator.
   */
  private fun openAllocationScreen(eventId: String, timing: EventShowTimings.ShowTiming) {
    val bundle = Bundle().apply {
      putString("event_id", eventId)
      putString("product_id", timing.productId)
      putString("circles_event_id", circlesEventId)
      // Read from the LiveData's current value, so it is null if no timings have loaded.
      putString("event_url", viewModel.showTimings.value?.imageUrl)
      putParcelable("show_timings", timing)
    }
    (activity as? FragmentNavigator)?.createFragment(16005, bundle, true)
  }

  companion object {
    const val NO_SELECTION = 0
  }
}
