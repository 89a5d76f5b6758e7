/*
 * Lets the user pick an activation date for a passport and request activation, then closes once
 * the view model reports success. The arguments read in onViewCreated supply the passport id, the
 * country text and the expiry instant. selectActivationDate stores the picked date in two places:
 * in the fragment, so the picker opens on it next time, and in the view model, which holds it for
 * activation. Results come back through the view model's liveData: success refreshes the shared
 * passport view model and pops the back stack, and an error shows a dialog.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import formatting.DateFormatter
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import kotlinx.coroutines.launch
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere.tracking.PassportTracker

class SphereActivatePassportFragment : MVVMBaseFragment() {

    override fun getScreenTitle(): String = "SphActivatePassport"
    override fun getFragmentTag(): String = "SphActivatePassport"

    override val viewModel: SphereActivatePassportViewModel by viewModel()
    private val sharedViewModel: SpherePassportViewModel by sharedViewModel()
    val analyticsService: PassportTracker by inject()

    private var listener: FragmentNavigator? = null
    /**
     * Null until the user picks a date; once set, the picker opens on it instead of today.
     */
    private var selectedActivationDate: ZonedDateTime? = null
    /**
     * Set from the "x-exp-date" argument in onViewCreated and used as the picker's latest
     * selectable day.
     */
    private lateinit var activationExpiry: Instant
    private val dateFormatPattern = "EEE, dd MMM"
    /**
     * Picked dates are built as midnight in this zone, not the device zone.
     */
    private val utcZone = ZoneId.of("UTC")

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Null when the host is not a FragmentNavigator.
        listener = if (context is FragmentNavigator) context else null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sphere_activate_passport, container, false)
        return createContentView(inflater, view, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are required: newInstance must receive a Bundle with "x-passport-id",
        // "x-countries" and an Instant under "x-exp-date", or this throw or the cast below fails.
        val args = arguments ?: throw IllegalStateException("Expecting extras, found none")
        viewModel.passportId = args.getString("x-passport-id")
        requireView().findViewById<TextView>(R.id.tvRoam).text = args.getString("x-countries")
        activationExpiry = args.getSerializable("x-exp-date") as Instant
        // The outcome arrives through liveData below.
        view.findViewById<Button>(R.id.bActivate).setOnClickListener {
            viewModel.refresh(false)
        }
        view.findViewById<TextView>(R.id.tvLater).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Shows today's date in the device zone until a date is picked; nothing here sets the view
        // model's activation date.
        view.findViewById<TextView>(R.id.tvDate).apply {
            val currentZoned = ZonedDateTime.now()

            text = DateFormatter.format(currentZoned, dateFormatPattern)
        }
        // Sets the view model's loading flags so the screen starts as already loaded, with no
        // pending refresh.
        viewModel.apply {
            initialLoading.value = false
            loaded.value = true
            pendingRefresh.value = false
        }

        viewModel.liveData.observe(
            viewLifecycleOwner,
        ) {
            // The screen closes only when activation succeeds, after the passport state is
            // reloaded; otherwise it stays open and shows the error.
            if (it is SphereActivatePassportViewModel.UiState.Success) {
                sharedViewModel.refresh(false)
                parentFragmentManager.popBackStack()
            } else if (it is SphereActivatePassportViewModel.UiState.Error) {
                showExceptionDialog(it.exeption)
            }
        }

        view.findViewById<ImageView>(R.id.ivCalendar).setOnClickListener {
            selectActivationDate(this)
        }

        view.findViewById<TextView>(R.id.tvCalendar).setOnClickListener {
            selectActivationDate(this)
        }

        analyticsService.trackActivationPageViewed()
    }

    /**
     * Works on the fragment passed in rather than on this, reading and writing its selected date,
     * expiry, view and view model.
     */
    internal fun selectActivationDate(fragment: SphereActivatePassportFragment) {
        val calendar = Calendar.getInstance()

        fragment.selectedActivationDate?.let {
            calendar.set(Calendar.YEAR, it.year)
            // Calendar months are zero-based, so a stored March date (monthValue 3) is set as 2.
            calendar.set(Calendar.MONTH, it.monthValue - 1)
            calendar.set(Calendar.DAY_OF_MONTH, it.dayOfMonth)
        }

        // The picker reports a zero-based month, so month + 1 restores it. The picked day becomes
        // midnight UTC, and diff measures the time from it to today's midnight UTC.
        val listener: (DatePicker, Int, Int, Int) -> Unit = { _, year, month, day ->
            val zonedDate = ZonedDateTime.of(year, month + 1, day, 0, 0, 0, 0, fragment.utcZone)

            val diff = Duration.between(zonedDate, LocalDate.now(fragment.utcZone).atStartOfDay(fragment.utcZone))

            val finalTime = if (diff.toDays() == 0L) {
                // A zero-day diff means today was picked, so the current instant is used instead
                // of midnight: picking today at 14:30 UTC gives 14:30 rather than an already
                // passed 00:00.
                timber.log.Timber.i("Today is the selected day! passing full DateTime")
                ZonedDateTime.now(fragment.utcZone)
            } else {
                // Any later day keeps its midnight-UTC time, which is both shown and stored in the
                // view model.
                zonedDate
            }

            timber.log.Timber.d("Selected date: $finalTime")
            fragment.selectedActivationDate = finalTime
            fragment.requireView().findViewById<TextView>(R.id.tvDate)
                .text = DateFormatter.format(finalTime, fragment.dateFormatPattern)
            fragment.viewModel.activationDate = finalTime
        }

        // Theme 0 uses the default dialog theme; the picker opens on the previous selection, or on
        // today if there is none.
        val dialog = DatePickerDialog(
            fragment.requireContext(),
            0,
            DatePickerDialog.OnDateSetListener(listener),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        // Days after the passport's expiry, and days before the current moment, cannot be picked.
        dialog.datePicker.maxDate = fragment.activationExpiry.toEpochMilli()
        dialog.datePicker.minDate = Instant.now().toEpochMilli() // allow only future
        dialog.show()
    }

    companion object Factory {

        /**
         * The given Bundle becomes the arguments that onViewCreated requires.
         */
        fun newInstance(args: Bundle?): SphereActivatePassportFragment {
            return SphereActivatePassportFragment().apply { arguments = args }
        }
    }
}
