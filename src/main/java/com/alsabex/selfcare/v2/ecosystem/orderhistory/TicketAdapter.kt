/*
 * Lists OrderEvent tickets as rows showing an image, a date and a seat, and reports taps through
 * onItemClick with the event, a flag and the row's position. The flag is true for the open button
 * and false for the rest of the row. setData replaces the whole list and redraws every row. A
 * dimmed adapter fades each new row's image and texts to 40% opacity.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.orders.OrderHistory.OrderEvent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager

class TicketAdapter(
    private val requestManagerProvider: () -> CircleRequestManager,
    val onItemClick: (OrderEvent, Boolean, Int) -> Unit,
    private val dimmed: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<OrderEvent>();
    fun setData(events: List<OrderEvent>) {
        items.clear()
        items.addAll(events)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as TicketViewHolder
        val item = items[position]
        vh.item = item
        // The provider is called on each bind; an absent or empty eventImages list passes null to
        // load.
        requestManagerProvider().load(item.eventImages?.firstOrNull())
            .placeholder(R.drawable.ic_event_placeholder)
            .into(vh.image)

        vh.dateTime.text = item.eventDisplayDate
        vh.seatNumber.text = item.seat
        vh.openButton.setOnClickListener({
        	// adapterPosition is read at tap time and is -1 (NO_POSITION) if the row is being
        	// removed.
        	onItemClick(vh.item,true,vh.adapterPosition)
        })

        vh.itemView.setOnClickListener({ onItemClick(vh.item,false,vh.adapterPosition) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_soltavia_ticket, parent, false)
        val holder = TicketViewHolder(itemView)
        // Done once per holder at creation, since dimmed cannot change for this adapter.
        if (dimmed) {
            holder.image.alpha = 0.4f
            holder.dateTime.alpha = 0.4f
            holder.seatNumber.alpha = 0.4f

        }
        return holder
    }



    class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView
        val dateTime: TextView
        val seatNumber: TextView
        val openButton: TextView
        /**
         * Set on every bind before the click listeners that read it are attached.
         */
        lateinit var item: OrderEvent

        companion object {

            const val DEFAULT_VIEW_TYPE = 0
        }

        init {
            image = view.findViewById(R.id.ivContent)
            dateTime = view.findViewById(R.id.tvDateTime)
            seatNumber = view.findViewById(R.id.tvSeatNum)
            openButton = view.findViewById(R.id.tvOpen)
        }
    }
}
