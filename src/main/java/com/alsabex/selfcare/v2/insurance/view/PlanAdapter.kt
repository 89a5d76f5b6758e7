/*
 * Binds insurance plan detail rows, each showing a title and a value, into a RecyclerView. An info
 * icon is shown only on rows that have info text. Tapping the icon goes through a
 * PlanClickListener, which reports that row's title and info to the OnPlanClickListener given to
 * the constructor.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import app.insurance2.InsuranceHomeResponse

class PlanAdapter(val listener: OnPlanClickListener): RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {
    /**
     * Internal so that PlanClickListener can read the row it was created for. The caller fills
     * this list and must notify the adapter itself.
     */
    internal val items = ArrayList<InsuranceHomeResponse.DetailsItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.titleView.text = items[position].title
        holder.descView.text = items[position].value
        // info must not be null, because !! throws on null. An empty string hides the icon.
        holder.iconView.isVisible = items[position].info!!.isNotEmpty()

        // A new listener is made on every bind, so it always holds the position this holder was
        // last bound to.
        holder.iconView.setOnClickListener(PlanClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.insurance_my_plan_row, parent, false)
        return PlanViewHolder(view)
    }

    inner class PlanViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView : TextView = itemView.findViewById(R.id.tvTitle)
        val descView : TextView = itemView.findViewById(R.id.tvDesc)
        val iconView : ImageView = itemView.findViewById(R.id.product_icon)
    }

    /**
     * Receives the tapped row's title and info. Either may be null.
     */
    interface OnPlanClickListener {
        fun onPlanClick(title: String?, info: String?)
    }
}
