/*
 * RecyclerView adapter for a list of sections and nested articles, in which each item's resId is
 * both its layout id and its view type. Section rows show expanded or collapsed styling and route
 * clicks to SectionClickListener. Article rows pass clicks to DashboardClickListener along with
 * this adapter.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import app.binding.CardBaseBinding
import app.binding.ImageCardBinding
import referral.ticket.SectionsListDataHolder
import ui.widgets.BindingItemHolder
import app.addon.DashboardClickListener

class SectionsAdapter(items: ArrayList<SectionsListDataHolder>, val viewModel: FaqViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<SectionsListDataHolder> = items

    inner class SectionHolder(binding: ImageCardBinding) :
        BindingItemHolder<ImageCardBinding, SectionsListDataHolder>(binding) {

        /**
         * An expanded section gets a tinted background with the icon turned to 270 degrees, and a
         * collapsed one gets white with the icon at 90 degrees.
         */
        override fun bind(position: Int, item: SectionsListDataHolder) {
            if (item.expanded) {
                binding.cardView.background =
                    ResourcesCompat.getDrawable(binding.cardView.resources, R.color.circlesPrimary_t20, null)
                binding.iconView.rotation = 270f
            } else {
                binding.cardView.background = ResourcesCompat.getDrawable(binding.cardView.resources, R.color.white, null)
                binding.iconView.rotation = 90f
            }

            binding.labelView.text = item.text
            // The listener keeps the position from this bind, so it reports the position the row
            // had when it was last bound.
            binding.cardView.setOnClickListener(
               SectionClickListener(
                   adapter = this@SectionsAdapter,
                   position = position,
                   item = item
               )
            )

        }
    }

    inner class ArticlesHolder(binding: CardBaseBinding) :
        BindingItemHolder<CardBaseBinding, SectionsListDataHolder>(binding) {

        override fun bind(position: Int, item: SectionsListDataHolder) {
            binding.descriptionText.text = item.text
            binding.cardView.setOnClickListener(DashboardClickListener(2, item, this@SectionsAdapter))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Returning resId lets onCreateViewHolder choose the holder from the layout id, so an item
        // with resId R.layout.row_nested_articles_layout gets an ArticlesHolder.
        return items[position].resId
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingItemHolder<*, SectionsListDataHolder>).bind(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.row_sections_list_layout -> {
                val binding = ImageCardBinding.inflate(inflater, parent, false)
                SectionHolder(binding)
            }
            R.layout.row_nested_articles_layout -> {
                val binding = CardBaseBinding.inflate(inflater, parent, false)
                ArticlesHolder(binding)
            }
            else -> {
                // Any resId other than the two row layouts throws IllegalStateException with an
                // empty message.
                throw IllegalStateException("")
            }
        }
    }
}
