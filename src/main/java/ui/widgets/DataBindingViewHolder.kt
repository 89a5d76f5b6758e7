package ui.widgets

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Reusable ViewHolder class.  If you have a databinding ViewDataBinding in your ViewHolder, you can use this to reduce boiler plate.
 */
class DataBindingViewHolder (
    val binding: ViewDataBinding
): RecyclerView.ViewHolder(binding.root) {
}
