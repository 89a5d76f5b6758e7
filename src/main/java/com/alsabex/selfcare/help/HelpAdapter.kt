/*
 * Renders help sections in a RecyclerView by mapping each item's id to a layout and a holder type.
 * getItemViewType returns the item id, onCreateViewHolder matches it against HelpEnum ordinals to
 * inflate the matching binding, and onBindViewHolder hands the item to that holder's bind, which
 * casts it to the concrete item class. Clickable holders, the nested DynamicFaqAdapter and the
 * click listener classes that cast their target to HelpAdapter all report through the single
 * onItemClick callback. Each passes an item and the holder's position read at click time.
 */
package com.alsabex.selfcare.help

import android.view.ViewGroup
import androidx.compose.ui.text.style.o_2
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.menu.HelpEnum
import com.alsabex.selfcare.model.HelpContactUsItem
import com.alsabex.selfcare.model.HelpDynamicFaqsItem
import com.alsabex.selfcare.model.HelpFeaturedItems
import com.alsabex.selfcare.model.HelpHeaderItem
import com.alsabex.selfcare.model.HelpPortinStatusItem
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.model.HelpSettingsItem
import com.alsabex.selfcare.model.HelpSupportHeader
import com.alsabex.selfcare.model.HelpWaiverRequestForm
import com.alsabex.commonui.fragments.onboarding.OnboardingUtils
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.widgets.ListBackedAdapter
import app.binding.BillsWaiverRequestFormItemBinding
import app.binding.CardBaseBinding2
import app.binding.CardTextBaseBinding
import app.binding.CardTextBinding
import app.binding.CardTwoTextBinding
import app.binding.ImageTextBinding2
import app.binding.RecyclerListBinding
import app.binding.TextOnlyBinding
import app.binding.TextViewBaseBinding
import app.binding.TextBindingBase
import ui.widgets.BindingItemHolder

/**
 * onItemClick takes Any as its first argument, so whatever DynamicFaqAdapter or the listener
 * classes pass arrives unchanged. The Int is a bindingAdapterPosition, which RecyclerView reports
 * as NO_POSITION (-1) once the holder is no longer bound.
 */
class HelpAdapter(val onItemClick: (Any, Int) -> Unit) :
    ListBackedAdapter<HelpSectionItems, RecyclerView.ViewHolder>() {

    /**
     * Counts the items list held by ListBackedAdapter; an empty list produces no rows and no
     * holders.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the item's own id, so every id must equal a HelpEnum ordinal: an item whose
     * id is HelpEnum.SETTINGS_ITEM.ordinal is created as a SettingsViewHolder and then bound as a
     * HelpSettingsItem.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].id
    }

    /**
     * Unchecked cast: every holder created below extends BindingItemHolder. Each bind casts
     * items[position] to its own item class and throws ClassCastException if the id and the item
     * class disagree.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingItemHolder<*, Any>)
            .bind(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = OnboardingUtils.inflaterFrom(parent, "parent")
        // Each branch compares viewType with a HelpEnum ordinal, so reordering HelpEnum entries
        // changes which id selects which layout.
        return when (viewType) {
            HelpEnum.HEADER_ITEM.ordinal -> {
                val binding: TextOnlyBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.intl_list_header_view,
                        parent,
                        false
                    )
                HeaderViewHolder(binding)
            }
            HelpEnum.TITLE_ITEM.ordinal -> {
                val binding: TextBindingBase =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.intl_help_show_topics,
                        parent,
                        false
                    )
                TitleViewHolder(binding)
            }
            HelpEnum.SETTINGS_ITEM.ordinal -> {
                val binding: CardTextBaseBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.intl_help_settings_item,
                        parent,
                        false
                    )
                SettingsViewHolder(binding)
            }
            HelpEnum.FEATURED_ITEM.ordinal -> {
                val binding: CardBaseBinding2 =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.intl_help_featured_item,
                        parent,
                        false
                    )
                FeaturedItemViewHolder(binding)
            }
            HelpEnum.SUPPORT_ITEM.ordinal -> {
                val binding: CardTextBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.intl_help_tickets,
                        parent,
                        false
                    )
                SupportViewHolder(binding)
            }
            HelpEnum.SEARCH_ITEM.ordinal -> {
                val binding: TextViewBaseBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.layout_help_search_item,
                        parent,
                        false
                    )
                SearchViewHolder(binding)
            }
            HelpEnum.DYNAMIC_FAQS_ITEM.ordinal -> {
                val binding: RecyclerListBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.layout_dynamic_faqs,
                        parent,
                        false
                    )
                DynamicFaqsViewHolder(binding)
            }
            HelpEnum.CONTACT_US_ITEM.ordinal -> {
                val binding: CardTwoTextBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.faq_contact_us_item,
                        parent,
                        false
                    )
                ContactUsViewHolder(binding)
            }
            HelpEnum.PORTIN_STATUS_ITEM.ordinal -> {
                val binding: ImageTextBinding2 =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.intl_help_portin_status_item,
                        parent,
                        false
                    )
                PortInStatusViewHolder(binding)
            }
            HelpEnum.WAIVER_REQUEST_FORM.ordinal -> {
                // Unlike the other branches, this binding comes from its generated
                // inflate(inflater, parent) call rather than DataBindingUtil.inflate.
                val binding = BillsWaiverRequestFormItemBinding.inflate(inflater, parent)
                WaiverViewHolder(binding)
            }
            else -> {
                // An id matching no handled HelpEnum ordinal makes row creation fail with an
                // IllegalStateException whose message is empty.
                throw IllegalStateException("")
            }
        }
    }

    inner class PortInStatusViewHolder(
        binding: ImageTextBinding2
    ) : BindingItemHolder<ImageTextBinding2, HelpSectionItems>(binding) {
        /**
         * Title and subtitle flags use isNullOrEmpty while the icon flag uses isNullOrBlank, so a
         * title of "  " yields true but an icon URL of "  " yields false.
         */
        override fun bind(position: Int, item: HelpSectionItems) {
            val data = item as HelpPortinStatusItem
            val status = data.portInStatus
            binding.titleView.text = status.title
            o_2.d(binding.titleView, !status.title.isNullOrEmpty())
            binding.subtitleView.text = data.portInStatus.subtitle
            o_2.d(binding.subtitleView, !status.subtitle.isNullOrEmpty())
            GlideUtils.with(binding.iconView)
                .load(status.leftIcon)
                .into(binding.iconView)
            // the icon is only shown when a non-blank URL is present
            o_2.d(binding.iconView, status.leftIcon.isNullOrBlank().not())

            // The whole root view is tappable and reports the original item; data is the same
            // object after the cast.
            binding.root.setOnClickListener {
                onItemClick.invoke(item, bindingAdapterPosition)
            }
        }
    }

    inner class HeaderViewHolder(
        binding: TextOnlyBinding
    ) : BindingItemHolder<TextOnlyBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            val data = item as HelpHeaderItem
            // A null headerText leaves whatever text the recycled view last showed, because
            // nothing is cleared before the check.
            val text = data.headerText
            if (text != null) {
                binding.text.text = text
            }
        }
    }

    inner class TitleViewHolder(
        binding: TextBindingBase
    ) : BindingItemHolder<TextBindingBase, HelpSectionItems>(binding) {
        /**
         * Binds the same HelpHeaderItem data as HeaderViewHolder; only the layout and binding
         * class differ.
         */
        override fun bind(position: Int, item: HelpSectionItems) {
            val data = item as HelpHeaderItem
            val text = data.headerText
            if (text != null) {
                binding.text.text = text
            }
        }
    }

    inner class SettingsViewHolder(
        binding: CardTextBaseBinding
    ) : BindingItemHolder<CardTextBaseBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            item as HelpSettingsItem
            // Title and subtitle are written on every bind, unlike the header holders, so a
            // recycled row does not keep the previous setting's text.
            binding.titleText.text = item.setting.title
            binding.valueText.text = item.setting.subtitle
            // Only the card carries the listener; the position is read when tapped rather than
            // taken from the position argument, so moves after binding are reflected.
            binding.card.setOnClickListener {
                onItemClick.invoke(item, bindingAdapterPosition)
            }
        }
    }

    inner class FeaturedItemViewHolder(
        binding: CardBaseBinding2
    ) : BindingItemHolder<CardBaseBinding2, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            item as HelpFeaturedItems
            binding.labelText.text = item.featuredItem.title
            // The image is loaded into iconImage on every bind, with no null check on imageUrl in
            // this method.
            GlideUtils.with(binding.iconImage)
                .load(item.featuredItem.imageUrl)
                .into(binding.iconImage)
            binding.card.setOnClickListener {
                onItemClick.invoke(item, bindingAdapterPosition)
            }
        }
    }

    inner class SupportViewHolder(
        binding: CardTextBinding
    ) : BindingItemHolder<CardTextBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            item as HelpSupportHeader
            // As in the header holders, a null headerText keeps earlier text, but the click
            // listener is set regardless, so the card stays tappable.
            val text = item.headerText
            if (text != null) {
                binding.textView.text = text
            }
            binding.cardView.setOnClickListener {
                onItemClick.invoke(item, bindingAdapterPosition)
            }
        }
    }

    inner class SearchViewHolder(
        binding: TextViewBaseBinding
    ) : BindingItemHolder<TextViewBaseBinding, HelpSectionItems>(binding) {
        /**
         * Nothing from the item is displayed; the holder only wires its text view to report the
         * item through onItemClick.
         */
        override fun bind(position: Int, item: HelpSectionItems) {
            binding.textView.setOnClickListener {
                onItemClick.invoke(item, bindingAdapterPosition)
            }
        }
    }

    inner class DynamicFaqsViewHolder(
        binding: RecyclerListBinding
    ) : BindingItemHolder<RecyclerListBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            val data = item as HelpDynamicFaqsItem
            // A null FAQ list leaves any adapter from an earlier bind in place. Otherwise a new
            // DynamicFaqAdapter and layout manager are created on every bind, sharing onItemClick so FAQ
            // clicks reach the same callback.
            data.section.items?.let { faqs ->
                binding.recyclerView.apply {
                    adapter = DynamicFaqAdapter(onItemClick, faqs)
                    layoutManager = LinearLayoutManager(context)
                }
            }
        }
    }

    inner class ContactUsViewHolder(
        binding: CardTwoTextBinding
    ) : BindingItemHolder<CardTwoTextBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            val data = item as HelpContactUsItem
            binding.subtitleView.text = data.title
            binding.titleView.text = data.desc
            // Title and description are set on every bind, and cardView reports the clicked
            // HelpContactUsItem with its current position.
            binding.cardView.setOnClickListener {
                onItemClick.invoke(item, bindingAdapterPosition)
            }
        }
    }

    inner class WaiverViewHolder(
        binding: BillsWaiverRequestFormItemBinding
    ) : BindingItemHolder<BillsWaiverRequestFormItemBinding, HelpSectionItems>(
        binding
    ) {
        /**
         * Title, description and icon are each applied only when non-null, so a missing field
         * keeps what the recycled view showed. The click listener on cardDisputeCharge is always
         * set and reports the same object as item.
         */
        override fun bind(position: Int, item: HelpSectionItems) {
            val data = item as HelpWaiverRequestForm
            data.title?.let { disputeTitle ->
                binding.disputeTitle.text = disputeTitle
            }
            data.description?.let { disputeDescription ->
                binding.disputeDescription.text = disputeDescription
            }
            data.icon?.let { disputeIcon ->
                GlideUtils.with(binding.disputeIcon)
                    .load(disputeIcon)
                    .into(binding.disputeIcon)
            }
            binding.cardDisputeCharge.setOnClickListener {
                onItemClick.invoke(data, bindingAdapterPosition)
            }
        }
    }
}
