/*
 * Binds a list of items to RecyclerView rows: the row count follows items, and each row gets its
 * item set as a binding variable, passed to bind, then flushed at once.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BindingAdapter<T : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<T> = emptyList()

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Assumes every holder this adapter creates is a BindingViewHolder of the same T; any
        // other holder type throws ClassCastException here.
        val genericHolder = holder as BindingViewHolder<T>
        val item = items[position]
        // binding variable id 4 receives the item
        genericHolder.binding.setVariable(4, item)
        genericHolder.bind(item)
        genericHolder.binding.executePendingBindings()
    }
}
