package com.alsabex.selfcare.tellelin

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the plan's detail lines, one text row each. A null list starts empty and a null line
 * shows as an empty row.
 */
class TelleLinAdapter(planDetails: List<String?>?) : RecyclerView.Adapter<TelleLinAdapter.ViewHolder>() {

    val items: MutableList<String?> = planDetails.orEmpty().toMutableList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position].orEmpty()
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
