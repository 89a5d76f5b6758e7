/*
 * Shows an event's show timings as a list whose first row is a header with the event image, title
 * and back button, followed by one row per timing. A click on an available timing goes through
 * ItemClickListener. That listener stores the row position in selectedPosition, reports the timing
 * to the listener and rebinds every row so the highlight moves. Rows for timings that are not
 * available are drawn disabled and show an availability label.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import datetime.DateFormatter
import java.time.ZonedDateTime

class HeaderAdapter(
    val showTimingsList: List<EventShowTimings.ShowTiming>,
    listener: SelectEventTimingsFragment,
    val title: String,
    val imageUrl: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by SelectEventTimingsFragment, which receives the chosen timing and the header's
     * back button press.
     */
    interface ShowTimingListener {
        fun onTimingSelected(timing: EventShowTimings.ShowTiming)
        fun handleBackPress()
    }

    val listener: ShowTimingListener = listener

    /**
     * Adapter position of the highlighted timing, counting the header, so the first timing is 1;
     * -1 means nothing is selected.
     */
    var selectedPosition = -1

    companion object {
        /**
         * Compared exactly with a timing's availabilityStatus; any other value, including null,
         * marks the timing unavailable.
         */
        const val AVAILABLE = "AVAILABLE"
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_SHOW_TIMING = 2
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty timing list still shows the header alone.
        return showTimingsList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_SHOW_TIMING
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ShowTimingViewHolder -> {
                // Shifted by one because the header occupies position 0, so position 3 reads index
                // 2.
                val showTiming = showTimingsList[position - 1]
                holder.venue.text = showTiming.venue
                // showDate must be an ISO zoned date-time or parse throws; the output is the
                // abbreviated month, the day, then the hour with its AM/PM marker.
                holder.timing.text =
                    DateFormatter.format(
                        ZonedDateTime
                            .parse(showTiming.showDate),
                        "MMM dd, ha"
                    )
                holder.container.setOnClickListener(ItemClickListener(showTiming, this, holder, ItemClickListener.TYPE_SHOW_TIMING))
                // Every bind recomputes the highlight, which lets the click handler refresh all
                // rows after it changes selectedPosition.
                val isSelected = selectedPosition == holder.adapterPosition
                holder.venue.isSelected = isSelected
                holder.timing.isSelected = isSelected
                holder.container.isSelected = isSelected

                val isAvailable = showTiming.availabilityStatus == AVAILABLE
                holder.venue.isEnabled = isAvailable
                holder.timing.isEnabled = isAvailable
                holder.container.isEnabled = isAvailable
                holder.availability.visibility = if (isAvailable) View.GONE else View.VISIBLE
            }
            is HeaderViewHolder -> {
                GlideUtils
                    .getViewRequestManager(holder.image)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_event_placeholder)
                    .into(holder.image)
                holder.title.text = title
                // The header row has no venue, so its venue text is hidden.
                holder.venue.visibility = View.GONE
                holder.back.setOnClickListener {
                    listener.handleBackPress()
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                return HeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_event_timing_header, parent, false)
                )
            }
            else -> {
                // Any view type other than the header gets a timing row.
                return ShowTimingViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_event_show_timing, parent, false)
                )
            }
        }
    }

    inner class ShowTimingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val venue: TextView = itemView.findViewById(R.id.showVenue)
        val timing: TextView = itemView.findViewById(R.id.showTiming)
        val container: View = itemView.findViewById(R.id.parentContainerView)
        val availability: TextView = itemView.findViewById(R.id.tvAvailability)
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView = itemView.findViewById(R.id.eventImage)
        val title: TextView = itemView.findViewById(R.id.eventTitle)
        val venue: TextView = itemView.findViewById(R.id.eventVenue)
        val back: ImageView = itemView.findViewById(R.id.backButtonImage)
    }
}
