/*
 * Shows a question's image answers as cards. Each card has its label, the first media image loaded
 * through the glide provider, and a stroke and text colour that mark selection. A tap proposes the
 * opposite state to onItemChecked, and the card's local state and style change only when it
 * returns true. The owner fills items and then notifies the adapter, and there is a single view
 * type.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import app.binding.ChoiceCardBinding as ItemImageGridBinding
import com.alsabex.selfcare.v2.survey.network.model.items.Value
import ui.widgets.BindingItemHolder

/**
 * Grid of image answers. A cell's selection starts from isSelected when it binds, and after that
 * each accepted tap flips it locally.
 */
class ImageChoiceAdapter(
    val glide: () -> CircleRequestManager,
    val onItemChecked: (Value, Boolean) -> Boolean,
    val isSelected: (Value) -> Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The owner fills this and then calls notifyDataSetChanged; the bind position indexes straight
     * into it.
     */
    val items = ArrayList<Value>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder returns only ImageChoiceViewHolder, which is a
        // BindingItemHolder of Value.
        @Suppress("UNCHECKED_CAST")
        (holder as BindingItemHolder<*, Value>).bind(position, items[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemImageGridBinding.inflate(inflater, parent, false)
        return ImageChoiceViewHolder(binding)
    }

    inner class ImageChoiceViewHolder(binding: ItemImageGridBinding) :
        BindingItemHolder<ItemImageGridBinding, Value>(binding) {

        override fun bind(position: Int, item: Value) {

            // This is asked on every bind, so a recycled or rebound card starts over from this
            // answer and loses earlier local flips.
            val isSelected = isSelected(item)
            // Local copy that each accepted tap flips; the tap handler below reads and writes it.
            var isItemSelected = isSelected

            fun updateStyle(isSelected: Boolean) {

                val view = binding.root
                // A selected card gets the btn_stroke_size stroke, and an unselected one gets a
                // width of 0.
                binding.cardView.strokeWidth =
                    if (isSelected) view.resources.getDimension(R.dimen.btn_stroke_size).toInt() else 0

                val textColor =
                    if (isSelected) view.resources.getColor(R.color.circlesPrimary) else view.resources.getColor(
                        R.color.circlesText_01
                    )

                binding.labelView.setTextColor(textColor)

            }

            updateStyle(isSelected)

            binding.labelView.text = item.value
            // The url of the first media entry is loaded; a missing or empty mediaUrl list passes
            // null.
            glide().load(item.mediaUrl?.firstOrNull()?.url).into(binding.iconView)

            // The listener is replaced on every bind, so a recycled card never calls back with an
            // earlier item.
            binding.cardView.setOnClickListener {

                val newSelected = !isItemSelected
                // The tap only takes effect when onItemChecked returns true.
                if (onItemChecked(item, newSelected)) {
                    isItemSelected = newSelected
                    updateStyle(isItemSelected)
                }

            }

        }

    }

}
