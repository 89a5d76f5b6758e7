/*
 * Base adapter over a list of items, any of which may be null. Binding casts each holder to
 * BindingItemHolder and passes it the item at its position. Assigning items does not notify the
 * adapter.
 */
package ui.widgets

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * This class contains a list of T items
 *
 */
abstract class ItemAdapter<T : Any?> : RecyclerView.Adapter<BindingItemHolder<*, *>>() {
    var items: List<T?> = listOf()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BindingItemHolder<*, *>, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder as BindingItemHolder<ViewBinding, Any?>).bind(position, items[position])
    }
}
