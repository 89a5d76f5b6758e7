/*
 * Base row holder that keeps a data binding, uses its root view as the row, and leaves per-item
 * work to bind.
 */
package app.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<T>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(item: T)
}
