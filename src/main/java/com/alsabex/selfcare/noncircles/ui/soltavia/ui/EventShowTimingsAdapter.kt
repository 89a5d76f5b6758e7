/*
 * Shows a header row followed by one row per show timing, and lets the user pick one timing.
 * Position 0 is always the header and each later position maps to the timing at index position
 * minus one, so item count, view type and binding all depend on the same one-row offset. Clicking
 * a timing row reports it to TimingListener, stores its adapter position in selectedPosition and
 * rebinds every row so the highlight moves. The header's back button also reports through the same
 * listener.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.u
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import events.EventDetails
import formatting.DateFormatter
import java.time.ZonedDateTime

class EventShowTimingsAdapter(
    private val showTimingsList: List<EventDetails.ShowTiming>,
    private val listener: TimingListener,
    private val headerTitle: String,
    private val imageUrl: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter position of the chosen timing row, with the header offset included; -1 means nothing
     * is chosen, since no row has that position.
     */
    private var selectedPosition: Int = -1

    override fun getItemCount(): Int {
        // One extra row is added for the header, so three timings give four rows, with the timings
        // at positions 1 to 3.
        return showTimingsList.size+1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ShowTimingViewHolder -> {
                // Subtracting one undoes the header offset, so position 1 reads the timing at
                // index 0.
                val showTiming = showTimingsList[position-1]
                holder.venueView.text = showTiming.venue
                // parse throws if dateTime is not ISO-8601 text with an offset, so a malformed
                // value makes the bind fail.
                val zonedDateTime: ZonedDateTime = ZonedDateTime.parse(showTiming.dateTime)
                holder.timingView.text = DateFormatter.format(zonedDateTime, "MMM dd, ha")
                holder.containerView.setOnClickListener {
                    listener.onTimingSelected(showTiming)
                    selectedPosition = holder.adapterPosition
                    // Rebinding every row clears the highlight on the row that was selected
                    // before, as well as setting it on this one.
                    notifyDataSetChanged()
                }

                // Both branches set every flag because holders are recycled and would otherwise
                // keep another row's selection state.
                if (selectedPosition == holder.adapterPosition) {
                    holder.venueView.isSelected = true
                    holder.timingView.isSelected = true
                    holder.containerView.isSelected = true
                } else {
                    holder.venueView.isSelected = false
                    holder.timingView.isSelected = false
                    holder.containerView.isSelected = false
                }

                // The availability string is compared with the enum constant's name, so any other
                // value, NOT_AVAILABLE or unknown, disables the row. A disabled container doesn't
                // dispatch clicks, so an unavailable timing can't be selected.
                if(showTiming.availability == AvailabilityStatus.AVAILABLE.name){
                    holder.venueView.isEnabled = true
                    holder.timingView.isEnabled = true
                    holder.containerView.isEnabled = true
                    holder.availabilityView.visibility= View.GONE
                } else {
                    holder.venueView.isEnabled = false
                    holder.timingView.isEnabled = false
                    holder.availabilityView.visibility= View.VISIBLE
                    holder.containerView.isEnabled = false
                }
            }
            is HeaderViewHolder -> {
                u.t(holder.eventImage).load(imageUrl)
                    .placeholder(R.drawable.ic_event_placeholder)
                    .into(holder.eventImage)
                holder.eventTitle.text = headerTitle
                holder.eventVenue.visibility = View.GONE
                holder.backButtonImage.setOnClickListener {
                    listener.onBackPressed()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            // View type 1 comes only from position 0 in getItemViewType.
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_event_timing_header, parent, false)
                HeaderViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_event_show_timing, parent, false)
                ShowTimingViewHolder(view)
            }
        }
    }

    // 1: header row, 2: show timing row
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> 1
            else -> 2
        }
    }

    class ShowTimingViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        companion object{
            const val DEFAULT_VIEW_TYPE = 0
        }
        val venueView: TextView = itemView.findViewById(R.id.showVenue)
        val timingView: TextView = itemView.findViewById(R.id.showTiming)
        val containerView: View = itemView.findViewById(R.id.parentContainerView)

        val availabilityView: TextView = itemView.findViewById(R.id.tvAvailability)

    }

    class HeaderViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        companion object{
            const val DEFAULT_VIEW_TYPE = 0
        }

        val eventImage: ImageView = itemView.findViewById(R.id.eventImage)

        val eventTitle: TextView = itemView.findViewById(R.id.eventTitle)
        val eventVenue: TextView = itemView.findViewById(R.id.eventVenue)
        val backButtonImage: ImageView = itemView.findViewById(R.id.backButtonImage)
    }

    interface TimingListener {
        fun onTimingSelected(showTiming: EventDetails.ShowTiming)
        fun onBackPressed()
    }

    enum class AvailabilityStatus{
        AVAILABLE, NOT_AVAILABLE
    }
}
