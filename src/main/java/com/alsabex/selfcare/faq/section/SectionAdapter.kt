/*
 * SectionAdapter shows one row per Section, labelled with its name. Assigning `list` goes through
 * SectionListProperty, which calls notifyDataSetChanged after every assignment. Callers should
 * replace the whole list rather than change it in place. Each bound row gets a type-0
 * DispatchClickListener, which casts back to this adapter and calls onSectionClick with that row's
 * section.
 */
package com.alsabex.selfcare.faq.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.faq.models.Section
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SectionAdapter constructor(val onSectionClick: (Section) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * ObservableProperty calls afterChange on every set, so even assigning an equal list redraws
     * all rows.
     */
    var list: List<Section> by SectionListProperty(emptyList(), this)

    class SectionViewHolder constructor(itemView:View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.support_help_listitem_label)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SectionViewHolder).let {
            val section = list[position]
            // findViewById returns a platform type, so `?.` skips setting the text if the label is
            // missing from the layout.
            it.titleView?.text = section.name
            it.itemView.setOnClickListener(DispatchClickListener(0,this,section))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.support_help_listitem, parent, false)
        val viewHolder = SectionViewHolder(view)
        return viewHolder
    }

    private class SectionListProperty(initialValue: List<Section>, private val adapter: SectionAdapter) :
            ObservableProperty<List<Section>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Section>, newValue: List<Section>) {
            adapter.notifyDataSetChanged()
        }
    }
}
