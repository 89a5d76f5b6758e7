/*
 * Contract for each delegate: claim positions, create a binding holder, bind an item from the full
 * list, and react when its holder is recycled.
 */
package app.adapter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
interface IDelegateAdapter<T> {

    fun isForPosition(items: List<T>, position: Int): Boolean

    fun createViewHolder(parent: ViewGroup): DelegateViewHolder.BindingViewHolder<*>
    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, items: List<*>)

    fun onRecycled(holder: RecyclerView.ViewHolder)
}
