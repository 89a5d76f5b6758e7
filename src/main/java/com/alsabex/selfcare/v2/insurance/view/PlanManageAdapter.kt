/*
 * RecyclerView adapter for plan management rows: each row shows a title and an icon, and a tap on
 * its card hands the item to onItemClick. Rows whose item is disabled show an overlay and lose the
 * click listener. Callers fill the public items list directly.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.insurance2.InsuranceHomeResponse.DetailsItem
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.viewRequestManager

class PlanManageAdapter(val onItemClick: (DetailsItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<DetailsItem>()

    inner class PlanManageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView = itemView.findViewById<View>(R.id.manage_title) as TextView
        val iconView = itemView.findViewById<View>(R.id.manage_icon) as ImageView
        val cardView = itemView.findViewById<View>(R.id.manage_card) as CardView
        val disabledOverlay = itemView.findViewById<View>(R.id.disabledUi) as LinearLayout
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.insurance_my_plan_manage_row, parent, false)
        return PlanManageViewHolder(itemView)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PlanManageViewHolder
        viewHolder.titleView.text = items[position].title
        // Set on every bind, so a recycled card whose listener was cleared for a disabled row gets
        // one again. The lambda looks up items[position] when tapped, using this bind's position.
        viewHolder.cardView.setOnClickListener { onItemClick(items[position]) }
        // Throws if images is null, has fewer than three entries, or its third entry is null.
        viewHolder.iconView.let {
            // the row icon is the third entry of the item's images
            it.viewRequestManager
                .load(items[position].images!![2]!!.url)
                .placeholder(android.R.drawable.ic_menu_info_details)
                .into(it)
        }
        // A null enabled flag throws here. False shows the overlay and removes the listener set
        // above, so this check must run after that assignment.
        val actionEnabled = items[position].enabled!!
        if (actionEnabled) {
            viewHolder.disabledOverlay.visibility = View.GONE
        } else {
            viewHolder.disabledOverlay.visibility = View.VISIBLE
            viewHolder.cardView.setOnClickListener(null)
        }

    }
}
