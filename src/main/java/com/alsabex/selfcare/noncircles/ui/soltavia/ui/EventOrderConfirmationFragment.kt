/*
 * Shows the confirmation screen after a ticket purchase: the event image, show title, formatted
 * show time and an optional e-ticket link. onAttach captures the host activity as a
 * FragmentNavigator when it implements one. onViewCreated reads the image URL, e-ticket URL and
 * show timing from the arguments, then binds the views. It wires up two exits: one pops back to
 * the event screen and one asks the navigator to show the tickets. It finishes by reporting that
 * the confirmation loaded.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import analytics6.TicketPurchaseTracker
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.ui.fragment.BaseFragment
import datetime.DateFormatter
import java.time.ZonedDateTime
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject

class EventOrderConfirmationFragment : BaseFragment() {

    private lateinit var tvBackToEvent: TextView
    private lateinit var btnViewTickets: Button
    private lateinit var tvEvtName: TextView
    private lateinit var ivContent: ImageView
    private lateinit var tvDateTime: TextView
    /**
     * Null when the host activity is not a FragmentNavigator, and in that case View tickets does
     * nothing.
     */
    var listener: FragmentNavigator? = null
    private val orderHelper: TicketPurchaseTracker by inject()
    private var eventImageUrl: String? = null
    private var selectedShowTiming: EventShowTimings.ShowTiming? = null
    private var eTicketUrl: String? = null
    private lateinit var tvOpen: TextView

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getFragmentTag(): String =
        "EventOrderConfirmationFragment"

    override fun getScreenTitle(): String =
        "EventOrderConfirmationFragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null instead of throwing when the context has another type.
        listener = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_order_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, all three fields stay null: no timing text is bound and the open link
        // is hidden.
        arguments?.apply {
            eventImageUrl = getString("eventImageUrl")
            eTicketUrl = getString("eTicketUrl")
            selectedShowTiming =
                getParcelable<EventShowTimings.ShowTiming>("selected_timings")
        }
        btnViewTickets = view.findViewById(R.id.btnViewTickets)
        tvBackToEvent = view.findViewById(R.id.tvBackToEvent)
        tvEvtName = view.findViewById(R.id.tvEvtName)
        ivContent = view.findViewById(R.id.ivContent)
        tvDateTime = view.findViewById(R.id.tvDateTime)
        val seatNumberView = view.findViewById<TextView>(R.id.tvSeatNum)
        tvOpen = view.findViewById(R.id.tvOpen)
        // The placeholder drawable is shown until the image loads.
        GlideUtils.getFragmentRequestManager(requireActivity())
            .load(eventImageUrl)
            .placeholder(R.drawable.ic_event_placeholder)
            .into(ivContent)
        selectedShowTiming?.apply {
            tvEvtName.text = showTitle
            // showDate must be an ISO-8601 date-time with an offset or zone, or parse throws
            // DateTimeParseException.
            val time = ZonedDateTime.parse(showDate)
            // hh:mm a gives a 12-hour clock, so an evening show reads like "07:30 PM".
            tvDateTime.text = DateFormatter.format(time, "dd MMM yyyy, hh:mm a")
        }
        if (eTicketUrl.isNullOrEmpty()) {
            // INVISIBLE hides the link but keeps its layout space, unlike GONE.
            tvOpen.visibility = View.INVISIBLE
        } else {
            tvOpen.visibility = View.VISIBLE
            tvOpen.setOnClickListener {
                this.run {
                    Intent(Intent.ACTION_VIEW).let {
                        it.data = Uri.parse(eTicketUrl)
                        startActivity(it)
                    }
                }
            }
        }
        tvBackToEvent.setOnClickListener {
            // This pops back to the entry named with SelectEventTimingsFragment's simple name.
            // INCLUSIVE removes that entry too, so the event screen below it is shown again.
            requireActivity()
                .supportFragmentManager
                .popBackStack(
                    SelectEventTimingsFragment::class.java.simpleName,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
        }
        btnViewTickets.setOnClickListener {
            // isAdded is checked first, so requireActivity is only reached while attached and
            // cannot throw here.
            if (!isAdded || requireActivity().isFinishing) return@setOnClickListener
            // Hands type code 16007 with false to the host navigator, and is skipped entirely when
            // listener is null.
            listener?.createFragmentByType(16007, false)
        }
        // Runs on every view creation, so a recreated view reports the event again.
        orderHelper.trackOrderConfirmationLoaded()
    }
}
