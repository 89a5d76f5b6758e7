package com.alsabex.selfcare.unlimiteddata.rollover.view

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse

/**
 * Lists the rolled-over data breakdown: each row shows an item's title and its amount of data. A
 * null list starts empty.
 */
class RolloverListAdapter(
    breakdownItems: List<UnlimitedDataRollOverResponse.BreakdownItemsItem>?
) : RecyclerView.Adapter<RolloverListAdapter.ViewHolder>() {

    val items: MutableList<UnlimitedDataRollOverResponse.BreakdownItemsItem> =
        breakdownItems.orEmpty().toMutableList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val titleView = TextView(parent.context)
        val dataView = TextView(parent.context)
        row.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(dataView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        return ViewHolder(row, titleView, dataView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.title.orEmpty()
        holder.dataView.text = item.data.orEmpty()
    }

    class ViewHolder(row: LinearLayout, val titleView: TextView, val dataView: TextView) :
        RecyclerView.ViewHolder(row)
}
