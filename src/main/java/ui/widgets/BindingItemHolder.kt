package ui.widgets

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * This class contains the binding object of an item within a collection of similar items
 *
 * Subclasses implement [RecyclerView.ViewHolder] by extending this class
 *
 * @param T is the layout binding object of an item within a collection of similar items
 * @param K is the data type of a single item within a collection of similar items
 */
abstract class BindingItemHolder<T : ViewBinding, K : Any?>(internal val binding: T) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Use this function to bind the data to the view
     * @param position is used to tell which item the viewholder is currently representing
     * @param item is of type [K], it represents the actual data of the viewholder's list item
     */
    abstract fun bind(position: Int, item: K)
}
