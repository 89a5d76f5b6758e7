/*
 * Lists the comments of a ticket chat history, one text row per comment. Web comments show the
 * name, a UTC time of day and the body. Chat comments show only the body. Comments from any other
 * channel, including a null channel, produce an empty row.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import navigation.FragmentNavigator
import support.ZendeskTicketChatHistory
import app.util2.ParseUtils
import java.text.SimpleDateFormat
import java.util.TimeZone

class TicketHistoryAdapter(val listener: FragmentNavigator?, val tickets: List<ZendeskTicketChatHistory.Comment>):
    RecyclerView.Adapter<TicketHistoryAdapter.TicketViewHolder>() {

    override fun getItemCount(): Int {
        return tickets.size
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {

        val ticket = tickets[position]
        var displayString : String = ""
        // On a null channel, equals returns false for both checks.
        if (ticket.channel.equals("web")) {

            val name = ticket.name
            val createdAt = ticket.createdAt
            val time = if (createdAt != null) {
                // createdAt is parsed as an ISO-style timestamp ending in a literal Z.
                val formattedDate = ParseUtils.parseDateFromPattern(createdAt, "yyyy-MM-dd'T'HH:mm:ss'Z'")
                // The output is a 12-hour time only, formatted in UTC; for example, a value ending
                // in T14:05:09Z shows as 02:05:09 PM.
                val sdf = SimpleDateFormat("hh:mm:ss a")
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                sdf.format(formattedDate)
            } else {
                null
            }
            // Example: "Agent:  (02:05:09 PM)  Hello"; when createdAt is null, the time shows as
            // (null).
            val userString = "${name}:  (${time})  "
            displayString = "$userString${ticket.body}"

        }else if (ticket.channel.equals("chat")) {
            // A null body shows as the text "null".
            displayString = "${ticket.body}"
        }

        holder.messageText.setText(displayString)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {

        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.zendesk_ticket_chat_history_item_layout,
            parent, false)

        return TicketViewHolder(v)

    }


    inner class TicketViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val messageText: TextView = itemView.findViewById(R.id.tv_zendesk_chat)
    }
}
