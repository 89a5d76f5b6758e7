/*
 * Displays a fixed list of Category2 entries as cards showing each entry's name, and hands a tap
 * on a card to a ClickHandler built from the adapter and that entry. The list is set at
 * construction; onCreateViewHolder always produces a CategoryViewHolder, and onBindViewHolder
 * passes it the position and the matching item.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import support.Category2
import com.alsabex.selfcare.discover.dailypack.ClickHandler
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import binding.RowCategoriesListLayoutBinding
import ui.widgets.BindingItemHolder

class ContactUsAdapter(
    private val items: ArrayList<Category2>,
    val viewModel: FaqViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because onCreateViewHolder creates only CategoryViewHolder, whatever the view
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingItemHolder<*, Category2>).bind(position,
            items[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return CategoryViewHolder(RowCategoriesListLayoutBinding.inflate(inflater, parent, false))
    }

    inner class CategoryViewHolder(itemBinding: RowCategoriesListLayoutBinding) :
        BindingItemHolder<RowCategoriesListLayoutBinding, Category2>(itemBinding) {

        override fun bind(position: Int, item: Category2) {
            binding.apply {
                title.text = item.name
                card.setOnClickListener(ClickHandler(3,
                    this@ContactUsAdapter,
                    item))


            }
        }


    }
}
