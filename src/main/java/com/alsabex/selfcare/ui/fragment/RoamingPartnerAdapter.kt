package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R

/**
 * Adapter for offline roaming menu list. Display a static list of simple view of roaming partners.
 * @property context the context of the caller
 * @property rows a generic list of carrier names and their countries.
 */
class RoamingPartnerAdapter(private val context: Context?, private val rows:
ArrayList<RoamingPartnerAdapter.RoamingCarrier>) :
        RecyclerView.Adapter<RoamingPartnerAdapter.RoamingPartnerViewHolder>() {

    /**
     * Structure of offline roaming data
     * @property country name of the country applicable
     * @property carrier the carrier/ telecom
     */
    class RoamingCarrier(
            val country: CharSequence, val carrier: CharSequence) {
        /**
         * Fields are compared with the CharSequence's own equals, so a String and another
         * CharSequence with the same characters may not be equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoamingCarrier) return false

            if (country != other.country) return false
            if (carrier != other.carrier) return false

            return true
        }

        override fun hashCode(): Int {
            // 31 * hash(country) + hash(carrier), built from the same two fields equals compares.
            var result = country.hashCode()
            result = 31 * result + carrier.hashCode()
            return result
        }

        override fun toString(): String {
            return "RoamingCarrier(country=$country, carrier=$carrier)"
        }
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun onBindViewHolder(holder: RoamingPartnerViewHolder, position: Int) {
        holder.countryText.text = rows[position].country
        holder.carrierText.text = rows[position].carrier
        // Rows are striped: even positions (0, 2, 4…) are grey and odd ones white. Every bind sets
        // the colour because holders are recycled. context must be non-null here, or binding
        // throws.
        holder.rowLayout.setBackgroundColor(context!!.resources.getColor(
                if (position % 2 == 0) R.color.divider_grey else R.color.white))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoamingPartnerViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
                R.layout.cc_offline_roaming_partner_list_item, parent, false)
        return RoamingPartnerViewHolder(v)
    }

    /**
     * View holder for roaming partner row. Should show two columns in one row. Country, and
     * carrier/telecom provider.
     */
    inner class RoamingPartnerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * These ids must exist in cc_offline_roaming_partner_list_item, or the holder fails when
         * it is created.
         */
        internal val rowLayout: LinearLayout = v.findViewById(R.id.llRow)
        internal val countryText: TextView = v.findViewById(R.id.tvCountry)
        internal val carrierText: TextView = v.findViewById(R.id.tvPreferredCarrier)
    }
}
