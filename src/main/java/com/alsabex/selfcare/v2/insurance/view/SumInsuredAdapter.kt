/*
 * RecyclerView adapter listing sum-insured details, each row showing a title, an optional
 * description and a value taken from the item. Callers fill the public items list. The
 * description's visibility is set on every bind, so a recycled row never keeps the previous item's
 * state.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.insurance2.InsuranceHomeResponse.DetailsItem
import com.alsabex.selfcare.R

class SumInsuredAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder; changes need a notify call before they show.
     */
    val items = ArrayList<DetailsItem>()
    inner class SumInsuredViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView = itemView.findViewById<View>(R.id.tvTitle) as TextView
        val descView = itemView.findViewById<View>(R.id.tvDesc) as TextView
        val valueView = itemView.findViewById<View>(R.id.tvValue) as TextView
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.insurance_sum_insured_row, parent, false)
        return SumInsuredViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SumInsuredViewHolder
        viewHolder.titleView.text = items[position].title
        // A null or empty description hides the field, any other text
        // shows it.
        items[position].description.let { viewHolder.descView.text = it
        viewHolder.descView.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // The value is shown as given, with no formatting in this adapter.
        viewHolder.valueView.text = items[position].value
    }

}
