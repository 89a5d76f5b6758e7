/*
 * Shows a fixed list of help items in a RecyclerView with a single row layout. Each row gets its
 * item's title, and a tap on a row is routed to the optional onItemClick callback. The adapter
 * never changes the item list it is given.
 */
package com.alsabex.selfcare.help

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.help.data.HelpResponse
import binding.LayoutDynamicFaqItemBinding
import ui.widgets.BindingItemHolder as BaseBindingViewHolder

class DynamicFaqAdapter(
    val onItemClick: ((Any, Int) -> Unit)?,
    private val items: List<HelpResponse.Item>
) : RecyclerView.Adapter<BaseBindingViewHolder<*, HelpResponse.Item>>() {

    override fun getItemCount(): Int = items.size

    /**
     * The layout resource id serves as the only view type. onCreateViewHolder ignores viewType and
     * always builds a FaqItemViewHolder.
     */
    override fun getItemViewType(position: Int): Int = R.layout.layout_dynamic_faq_item

    override fun onBindViewHolder(holder: BaseBindingViewHolder<*, HelpResponse.Item>, position: Int) {
        holder.bind(position, items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingViewHolder<*, HelpResponse.Item> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = LayoutDynamicFaqItemBinding.inflate(layoutInflater, parent, false)
        return FaqItemViewHolder(binding)
    }

    inner class FaqItemViewHolder(binding: LayoutDynamicFaqItemBinding) :
        BaseBindingViewHolder<LayoutDynamicFaqItemBinding, HelpResponse.Item>(binding) {

        override fun bind(position: Int, item: HelpResponse.Item) {
            val title = item.title
            // A null title leaves the text view untouched, so a recycled row keeps the text of the
            // item it showed before.
            if (title != null) {
                binding.titleText.text = title
            }
            // A new listener is attached on every bind. It holds the current item and this holder,
            // so a tap reports that item with the holder's position at the moment of the tap.
            binding.itemContainer.setOnClickListener(FaqItemClickListener(this@DynamicFaqAdapter, item, this))
        }
    }
}
