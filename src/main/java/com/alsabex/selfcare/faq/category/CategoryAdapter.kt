/*
 * Shows support categories in a RecyclerView, one inflated row per category with its name as the
 * label, and passes the tapped row's category to the callback given by the caller. Assigning a new
 * list through the delegated property refreshes every row through ListObservable, so callers only
 * replace the list and never notify the adapter themselves.
 */
package com.alsabex.selfcare.faq.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.R

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import support.Category

class CategoryAdapter (val onItemClick: (Category) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val listProperty = ListObservable(emptyList(), this)
    var list: List<Category> by listProperty

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutResId = R.layout.support_help_listitem
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        val item = list[position];

        holder.label?.text = item.name
        // The listener is set again on every bind, replacing the one left from whatever category a
        // recycled row showed before, so a tap always reports the category now on screen.
        holder.itemView.setOnClickListener { _ -> onItemClick(item) }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private class ListObservable(initialValue: List<Category>, val adapter: CategoryAdapter)
        : ObservableProperty<List<Category>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Category>, newValue: List<Category>) {
            adapter.notifyDataSetChanged()
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label = view.findViewById<TextView>(R.id.support_help_listitem_label)
    }
}
