/*
 * Lists roaming carriers as country and rate rows in a RecyclerView, using a single view type
 * built from one row layout.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R

class OfflineRoamingRatesAdapter(list: ArrayList<RoamingCarrier>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the same list object that was passed in, not a copy. Later changes to that list show
     * only after the adapter is notified.
     */
    val items: List<RoamingCarrier> = list

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout
            .cc_offline_roaming_top_countries_list_item, parent, false)
        return CountryRateViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only ever creates CountryRateViewHolder.
        val viewHolder = (holder as CountryRateViewHolder)
        viewHolder.countryView.text = item.country
        viewHolder.rateView.text = item.rate
    }

    data class RoamingCarrier(val country: CharSequence, val rate: CharSequence)

    inner class CountryRateViewHolder(view: View) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        /**
         * Both text views are looked up once per holder rather than on every bind.
         */
        val countryView: TextView = view.findViewById<TextView>(R.id.country)
        val rateView: TextView = view.findViewById<TextView>(R.id.rate)
    }
}
