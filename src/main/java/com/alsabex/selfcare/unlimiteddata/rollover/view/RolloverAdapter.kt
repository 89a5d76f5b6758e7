/*
 * Shows each string in items as a checkbox row in a RecyclerView. Every row is inflated from one
 * layout, and on bind it gets its label and a FeedbackCheckListener built from this adapter and
 * the row position.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.google.android.material.checkbox.MaterialCheckBox

class RolloverAdapter(items: ArrayList<String>, val checkedStates: MutableLiveData<Boolean>, val checkedLabels: MutableLiveData<String>) : RecyclerView.Adapter<RolloverAdapter.RowViewHolder>() {

    val items: List<String> = items

    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RowViewHolder(inflater.inflate(R.layout.row_circles_infinite_type_12, parent, false))
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {

        // The inflated row root must itself be a MaterialCheckBox, or the cast below throws
        // ClassCastException.
        holder.itemView.let {

            (it as MaterialCheckBox).text = items[position]
            // A new listener is set on every bind, so it carries the position that this recycled
            // view now shows.
            it.setOnCheckedChangeListener(FeedbackCheckListener(this, position))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
