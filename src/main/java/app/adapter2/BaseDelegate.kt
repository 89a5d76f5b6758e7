/*
 * Base for delegates that decide ownership by testing only the item at the given position and that
 * do nothing on recycle. Subclasses supply the layout, the binding and the item test.
 */
package app.adapter2

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDelegate<T : Any, Holder : DelegateViewHolder> : IDelegateAdapter<T> {

    final override fun isForPosition(items: List<T>, position: Int): Boolean =
        matchesItem(items[position])

    final override fun onRecycled(holder: RecyclerView.ViewHolder) {}

    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun bind(holder: Holder, item: T, position: Int)
    abstract fun matchesItem(item: Any): Boolean
}
