/*
 * Binds help-center tickets to list rows showing the subject, a relative last-update time and a
 * status badge. TicketViewHolder keeps the badge's original background, so onBindViewHolder can
 * undo a colour that an earlier ticket set on a recycled row. Each row click goes to a
 * MultiClickListener built with 0, the ticket and this adapter.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.R
import navigation.FragmentNavigator

class ZendeskTicketAdapter(
    private val context: Context?,
    val listener: FragmentNavigator?,
    private val tickets: MutableList<ZendeskTicketModel>
) : RecyclerView.Adapter<ZendeskTicketAdapter.TicketViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.cc_fragment_help_support_ticket_listitem,
            parent,
            false)
        return TicketViewHolder(view)
    }

    override fun getItemCount() = tickets.size

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        val ticket: ZendeskTicketModel = tickets[position]
        holder.title.text = ticket.subject
        // With a null context the text becomes null; with a null updatedAt, null is passed as the
        // format argument.
        holder.lastUpdate.text = context?.getString(
            R.string.zendesk_ticket_last_update,
            ticket.updatedAt?.let {
                // Minute resolution: a ticket updated 5 minutes ago reads "5 minutes ago".
                DateUtils.getRelativeTimeSpanString(it.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
            }
        )

        // The badge background is first restored to the layout's own. Only "solved" and "closed"
        // change it. For the other listed statuses only the text is set, and an unlisted status sets nothing more.
        holder.state.background = holder.stateBackground
        // The status name is lowercased before matching, so "OPEN" and "open" take the same
        // branch.
        when (ticket.status.name.lowercase()) {
            "on-hold" -> holder.state.text = context?.getString(R.string.zendesk_chat_status_onhold)
            "open" -> holder.state.text = context?.getString(R.string.zendesk_chat_status_open)
            "solved" -> with(holder.state) {
                text = context?.getString(R.string.zendesk_chat_status_resolved)
                setBackgroundResource(R.color.ticket_color_state_open)
            }
            "closed" -> with(holder.state) {
                text = context?.getString(R.string.zendesk_chat_status_closed)
                setBackgroundResource(R.color.ticket_color_state_closed)
            }
            "pending" -> holder.state.text = context?.getString(R.string.zendesk_chat_status_pending)
        }

        // A new listener is set on every bind, so a recycled row always carries the ticket now
        // bound to it.
        holder.itemView.setOnClickListener(MultiClickListener(0, ticket, this))
    }


    inner class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.cc_fragment_help_support_ticket_listitem_title)
        val state: TextView = view.findViewById(R.id.cc_fragment_help_support_ticket_listitem_state)
        /**
         * Read once when the holder is built, before any bind changes it, which gives
         * onBindViewHolder the layout's own background to restore.
         */
        val stateBackground = state.background
        val lastUpdate: TextView = view.findViewById(R.id.cc_fragment_help_support_ticket_listitem_last_update)
    }
}
