/*
 * Shows a list of label and value rows in a RecyclerView, using one row layout. Callers fill the
 * public items list themselves, and no method here calls a notify method, so refreshing the list
 * after a change is up to them. A row whose item carries a popup gets an info icon. Tapping that
 * icon sends a "popup" Action to the listener the adapter was built with.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import analytics3.ActionListener
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R

class ActionDetailsAdapter(private val actionTypeController: ActionListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The label and value are shown as row text. A non-null icon both turns on the info icon and
     * is the popup sent when the icon is tapped.
     */
    data class Item constructor(val label: String?, val value: String?, val icon: Action.Popup?)

    val items = ArrayList<Item>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_details, parent, false)
        return DetailViewHolder(view, actionTypeController)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DetailViewHolder. A
        // different holder type here would throw ClassCastException.
        with(holder as DetailViewHolder) {
            val item = items[position]
            detailText.text = item.label
            valueText.text = item.value

            item.icon?.let { popup ->
                detailIcon.setImageResource(R.drawable.ic_info)
                detailIcon.setOnClickListener {
                    // adapterPosition is NO_POSITION once the holder has been removed or is
                    // pending a layout, so a late tap on a stale row sends nothing.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // Sent as a popup action, which the host shows as a dialog.
                        actionTypeController.onAction(Action("popup", Action.Data(popup = popup)), null)
                    }
                }
            }
        }
    }

    class DetailViewHolder(
        itemView: View,
        val actionTypeController: ActionListener
    ) : RecyclerView.ViewHolder(itemView) {
        val detailText = itemView.findViewById<TextView>(R.id.detail)
        val valueText = itemView.findViewById<TextView>(R.id.value)
        val detailIcon = itemView.findViewById<ImageView>(R.id.detailIcon)

        companion object {
            // RecyclerView.Adapter's default getItemViewType returns 0 for every position, which
            // matches this constant.
            const val viewType = 0
        }
    }
}
