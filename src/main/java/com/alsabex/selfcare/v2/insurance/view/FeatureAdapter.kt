/*
 * RecyclerView adapter that shows each product feature as a row with its title and an icon loaded
 * from the item's images. Callers fill the public items list directly, and the adapter holds no
 * other state.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.insurance2.InsuranceHomeResponse.ProductFeaturesItem
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.viewRequestManager

class FeatureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder; changing it does not refresh the
     * RecyclerView by itself.
     */
    val items = ArrayList<ProductFeaturesItem>()
    inner class FeatureViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView = itemView.findViewById<View>(R.id.tvTitle) as TextView
        val iconView = itemView.findViewById<View>(R.id.product_icon) as ImageView
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.insurance_feature_row, parent, false)
        return FeatureViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FeatureViewHolder
        viewHolder.titleView.text = items[position].title
        // Throws if images is null, has fewer than three entries, or its third entry is null; the
        // placeholder shows until the load finishes.
        viewHolder.iconView.let {
            // the feature icon is the third entry of the item's images
            it.viewRequestManager
                .load(items[position].images!![2]!!.url)
                .placeholder(android.R.drawable.ic_menu_info_details)
                .into(viewHolder.iconView)
        }
    }

}
