/*
 * Renders the settings screen as a RecyclerView list of SettingItem rows, each drawn by its own
 * view holder and data-binding layout. getItemViewType uses each item's id as the view type.
 * onCreateViewHolder matches that id against SettingsEnum ordinals to inflate the matching layout
 * and holder, and onBindViewHolder hands the item to that holder's bind. Every holder keeps the
 * adapter as owner, passes it to its click listeners and reaches the shared SettingsViewModel
 * through it. The roaming display and boost holders write an item flag into the view model on bind
 * and then observe view model LiveData, so those rows follow that shared state.
 */
package com.alsabex.selfcare.v2.settings.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.actions.AdapterClickListener
import app.binding.ConstraintBaseBinding
import app.binding.ConstraintBaseBinding2
import app.binding.ConstraintBaseBinding3
import app.binding.ContainerLayoutBinding as ConstraintBinding
import app.binding.ConstraintContentBinding
import app.binding.BoostHeaderBaseBinding
import app.binding.SectionHeaderBaseBinding
import app.binding.SubscribeBindingBase
import app.binding.SwitchBinding
import app.binding.SwitchRowBinding3
import app.binding.SwitchRowBindingBase
import app.binding.TextViewBinding
import app.click.DispatchingClickListener
import app.listeners.ContainerClickListener
import app.movies.cinemas.DialogDismissListener
import app.settings.items.AnalyticsItem
import app.settings.items.BoostItem
import app.settings.items.DebugItem
import app.settings.items.HeaderItem
import app.settings.items.MarketingItem
import app.settings.items.ParentalControlItem
import app.settings.items.ResetItem
import app.settings.items.RoamingInfoToggleItem
import app.settings.items.RoamingItem
import app.settings.items.RoamingRatesItem
import app.settings.items.SecurityItem
import app.settings.items.SettingAboutItem
import app.settings.items.SettingItem
import app.ui.discover.ClickHandler
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver
import com.alsabex.selfcare.discover.search.SelfCareLiveDataObserver
import com.alsabex.selfcare.faq.section.SectionActionClickHandler
import com.alsabex.selfcare.faq.section.DispatchClickListener as SectionClickHandler
import com.alsabex.selfcare.menu.SettingsEnum
import com.alsabex.selfcare.noncircles.ui.fragment.MultiActionClickListener
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetClickListener
import com.alsabex.selfcare.ui.bills.ClickHandler as ItemClickHandler
import com.alsabex.selfcare.v2.compatible5g.view.ActionClickListener as ListClickListener
import com.alsabex.selfcare.v2.dialogs.ActionClickListener
import com.alsabex.selfcare.v2.dialogs.CheckedChangeListener
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.widgets.ListBackedAdapter
import ui.widgets.BindingItemHolder

/**
 * Rows live in the items list inherited from ListBackedAdapter; viewModel is public so the nested
 * holders, which only get the adapter as owner, can read and write it.
 */
class SettingsAdapter(val viewModel: SettingsViewModel) : ListBackedAdapter<SettingItem, RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // The id doubles as the view type, so it must equal the SettingsEnum ordinal that
        // onCreateViewHolder maps to the item's concrete class; an unmatched id makes
        // onCreateViewHolder throw, and a mismatched class makes the cast inside the holder's bind
        // throw ClassCastException.
        return items[position].getId()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder created below extends BindingItemHolder, so this cast holds; the type
        // argument is erased at run time, so only the item casts inside each bind check the item's
        // class.
        @Suppress("UNCHECKED_CAST")
        (holder as BindingItemHolder<*, SettingItem>).bind(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates one layout with attachToParent false, because RecyclerView attaches
        // the row itself, and passes this adapter to the holder as owner.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SettingsEnum.HEADER_ITEM.ordinal -> {
                val binding: TextViewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_settings_header, parent, false)
                HeaderViewHolder(binding,this)
            }
            SettingsEnum.ROAMING_INFO.ordinal -> {
                val binding: SubscribeBindingBase = DataBindingUtil.inflate(inflater, R.layout.intl_settings_roaming_card, parent, false)
                RoamingInfoViewHolder(binding,this)
            }
            SettingsEnum.ROAMING_RATES.ordinal -> {
                val binding: ConstraintBaseBinding3 = DataBindingUtil.inflate(inflater, R.layout.intl_settings_roaming_rates_card, parent, false)
                RoamingRatesViewHolder(binding,this)
            }
            SettingsEnum.ROAMING_DISPLAY.ordinal -> {
                val binding: SwitchRowBinding3 = DataBindingUtil.inflate(inflater, R.layout.intl_settings_roaming_info_toggle_card, parent, false)
                RoamingDisplayViewHolder(binding, this)
            }
            SettingsEnum.MARKETING.ordinal -> {
                val binding: ConstraintBaseBinding2 = DataBindingUtil.inflate(inflater, R.layout.intl_settings_marketing_card, parent, false)
                MarketingViewHolder(binding,this)
            }
            SettingsEnum.ABOUT_INFO.ordinal -> {
                // ConstraintBinding is an import alias for ContainerLayoutBinding.
                val binding: ConstraintBinding = DataBindingUtil.inflate(inflater, R.layout.intl_settings_about_card, parent, false)
                AboutInfoViewHolder(binding,this)
            }
            SettingsEnum.PARENTAL_CONTROL_ITEM.ordinal -> {
                val binding: SwitchRowBindingBase = DataBindingUtil.inflate(inflater, R.layout.intl_settings_parental_control_card, parent, false)
                ParentalControlViewHolder(binding,this)
            }
            SettingsEnum.SECURITY_ITEM.ordinal -> {
                val binding: ConstraintContentBinding = DataBindingUtil.inflate(inflater, R.layout.intl_settings_security_card, parent, false)
                SecurityViewHolder(binding,this)
            }
            SettingsEnum.ANALYTICS_ITEM.ordinal -> {
                val binding: SwitchBinding = DataBindingUtil.inflate(inflater, R.layout.intl_settings_analytics_card, parent, false)
                AnalyticsViewHolder(binding,this)
            }
            SettingsEnum.BOOST_ITEM.ordinal -> {
                val binding: BoostHeaderBaseBinding = DataBindingUtil.inflate(inflater, R.layout.intl_settings_boost_card, parent, false)
                BoostViewHolder(binding,this)
            }
            SettingsEnum.RESET_ITEM.ordinal -> {
                val binding: SectionHeaderBaseBinding = DataBindingUtil.inflate(inflater, R.layout.intl_reset_settings_card, parent, false)
                ResetViewHolder(binding,this)
            }
            SettingsEnum.DEBUG_ITEM.ordinal -> {
                val binding: ConstraintBaseBinding = DataBindingUtil.inflate(inflater, R.layout.intl_debug_settings_card, parent, false)
                DebugViewHolder(binding,this)
            }
            else -> {
                // Reached for any view type other than the twelve SettingsEnum ordinals handled
                // above.
                throw IllegalStateException("")
            }
        }
    }

    class HeaderViewHolder(binding: TextViewBinding,
                           private val owner: SettingsAdapter) : BindingItemHolder<TextViewBinding, SettingItem>(binding) {
        override fun bind(position: Int, item: SettingItem) {
            val headerItem: HeaderItem = (item) as HeaderItem
            // A null header leaves the text view unchanged, so a recycled row keeps the header
            // text it showed before.
            headerItem.header?.let {
                binding.textView.text = it
            }
        }
    }

    class RoamingInfoViewHolder(binding: SubscribeBindingBase,
                                private val owner: SettingsAdapter) : BindingItemHolder<SubscribeBindingBase, SettingItem>(binding) {
        override fun bind(position: Int, item: SettingItem) {
            val roamingItem: RoamingItem = (item) as RoamingItem
            // Each text field is applied only when non-null; a null field leaves that view's
            // current text, which on a recycled holder may come from a previously bound item.
            roamingItem.title?.let {
                binding.actionText.text = it
            }

            roamingItem.subtitle?.let {
                binding.subtitleText.text = it
            }

            roamingItem.text?.let {
                binding.roamingStatus.text = it
            }


            roamingItem.processingText?.let {
                binding.titleText.text = it
            }


            // The listener is built from a fixed code, the adapter and this item, and is replaced
            // on every bind so a click always refers to the currently bound item.
            binding.cardLayout.setOnClickListener(DispatchingClickListener(9, owner, roamingItem))

            // Card shown only for the "toggle" type
            binding.cardLayout.visibility = when {
                // The match ignores case, so "Toggle" also shows the card; a type other than
                // "toggle" or "list" hides both the card and the list layout.
                roamingItem.type.equals("toggle", ignoreCase = true) -> View.VISIBLE
                else -> View.GONE
            }

            // A null flag leaves the switch in whatever state it already had.
            roamingItem.isRoaming?.let {
                binding.subscribeSwitch.isChecked = it
            }


            // ListClickListener is the compatible5g ActionClickListener under an import alias, not
            // the dialogs ActionClickListener used for parental control.
            binding.listLayout.setOnClickListener(ListClickListener(4, owner, roamingItem))
            // List layout shown only for the "list" type
            binding.listLayout.visibility = when {
                roamingItem.type.equals("list", ignoreCase = true) -> View.VISIBLE
                else -> View.GONE
            }
            // Visibility tracks the same processingText that fills titleText above: null hides the
            // view and any non-null value shows it.
            binding.titleText.visibility = when (roamingItem.processingText) {
                null -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    class RoamingRatesViewHolder(binding: ConstraintBaseBinding3,
                                 private val owner: SettingsAdapter) : BindingItemHolder<ConstraintBaseBinding3, SettingItem>(binding) {
        override fun bind(position: Int, item: SettingItem) {
            val roamingItem: RoamingRatesItem = (item) as RoamingRatesItem
            // Only the click listener depends on the item in this row.
            binding.constraintLayout.setOnClickListener(WidgetClickListener(7, owner, roamingItem))
        }
    }

    /**
     * Links a switch row to viewModel.busy: the first bind on a holder registers an observer that
     * reacts to later changes.
     */
    class RoamingDisplayViewHolder(binding: SwitchRowBinding3,
                                   private val owner: SettingsAdapter) : BindingItemHolder<SwitchRowBinding3, SettingItem>(
        binding) {
        /**
         * Kept per holder instance, so rebinding the same holder after recycling does not add a
         * second observer to busy.
         */
        private var observing = false
        override fun bind(position: Int, item: SettingItem) {
            val roamingItem: RoamingInfoToggleItem = (item) as RoamingInfoToggleItem
            // Pushes this item's dashboard roaming flag into the view model on every bind, before
            // the observer below is first registered.
            owner.viewModel.setBusy(roamingItem.roamingEnabledOnDashboard)
            // This listener receives only the adapter, not the item.
            binding.frameView.setOnClickListener(AdapterClickListener(owner))
            if (!observing) {
                // The observer is tied to the row's context, which must be a LifecycleOwner such
                // as the hosting activity or this cast throws ClassCastException; it stays
                // registered until that lifecycle is destroyed, not when the row is recycled.
                owner.viewModel.busy.observe(binding.root.context as LifecycleOwner, FragmentLiveDataObserver(6, this))
                observing = true
            }
        }
    }

    class MarketingViewHolder(binding: ConstraintBaseBinding2,
                              private val owner: SettingsAdapter) : BindingItemHolder<ConstraintBaseBinding2, SettingItem>(binding) {
        override fun bind(position: Int, item: SettingItem) {
            val marketingItem: MarketingItem = (item) as MarketingItem
            binding.rootLayout.setOnClickListener(ClickHandler(7, owner, marketingItem))
        }
    }

    class AboutInfoViewHolder(binding: ConstraintBinding,
                              private val owner: SettingsAdapter) : BindingItemHolder<ConstraintBinding, SettingItem>(binding) {
        override fun bind(position: Int, item: SettingItem) {
            val aboutItem: SettingAboutItem = (item) as SettingAboutItem
            // Receives the adapter and the about item, like most other holders' listeners.
            binding.container.setOnClickListener(SectionClickHandler(2, owner, aboutItem))
        }
    }

    class ParentalControlViewHolder(binding: SwitchRowBindingBase,
                                    private val owner: SettingsAdapter) : BindingItemHolder<SwitchRowBindingBase, SettingItem>(binding) {
        override fun bind(position: Int, item: SettingItem) {
            val parentalControlItem: ParentalControlItem = (item) as ParentalControlItem
            parentalControlItem.subtitle?.let {
                binding.subtitleText.text = it
            }
            // The title gets its own listener besides the container one set below, so a tap on the
            // title is consumed by ActionClickListener and does not reach ContainerClickListener.
            binding.titleText.setOnClickListener(ActionClickListener(4, owner, parentalControlItem))
            parentalControlItem.title?.let {
                binding.titleText.text = it
            }
            parentalControlItem.titleColor?.let {
                // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example "#FF0000"
                // gives opaque red, while an unparseable string throws IllegalArgumentException
                // during bind.
                binding.titleText.setTextColor(Color.parseColor(it))
            }
            binding.container.setOnClickListener(ContainerClickListener(owner,parentalControlItem))
            // Unlike the texts, the switch is set on every bind from the non-null enabled flag, so
            // a recycled row never keeps an old switch state.
            binding.switchView.isChecked = parentalControlItem.enabled
        }
    }

    class SecurityViewHolder(binding: ConstraintContentBinding,
                             private val owner: SettingsAdapter) : BindingItemHolder<ConstraintContentBinding, SettingItem>(binding) {
        override fun bind(position: Int, item: SettingItem) {
            val securityItem: SecurityItem = (item) as SecurityItem
            binding.layout.setOnClickListener(ItemClickHandler(5, owner, securityItem))
        }
    }

    class AnalyticsViewHolder(binding: SwitchBinding,
                              private val owner: SettingsAdapter) : BindingItemHolder<SwitchBinding, SettingItem>(
        binding) {
        override fun bind(position: Int, item: SettingItem) {
            val analyticsItem: AnalyticsItem = (item) as AnalyticsItem
            // The listener is attached before isChecked is assigned, so when the item's value
            // differs from the switch's current state the listener also fires for this
            // programmatic change.
            binding.switchCompat.setOnCheckedChangeListener(CheckedChangeListener(1, owner))
            binding.switchCompat.isChecked = analyticsItem.enabled
        }
    }

    /**
     * Mirrors the roaming display holder, but writes to and observes autoBoostEnabled instead of
     * busy.
     */
    class BoostViewHolder(binding: BoostHeaderBaseBinding,
                          private val owner: SettingsAdapter) : BindingItemHolder<BoostHeaderBaseBinding, SettingItem>(
        binding) {
        private var observing = false
        override fun bind(position: Int, item: SettingItem) {
            val boostItem: BoostItem = item as BoostItem
            // postValue is delivered later on the main thread, so the observer registered below
            // sees this item's flag after bind returns; a newly active observer also receives the
            // latest value once.
            owner.viewModel.autoBoostEnabled.postValue(boostItem.enabled)

            binding.layout.setOnClickListener(SectionActionClickHandler(owner))
            // One registration per holder instance, as in the roaming display holder, with the
            // same LifecycleOwner requirement on the context.
            if (!observing) {
                owner.viewModel.autoBoostEnabled.observe(
                    binding.root.context as LifecycleOwner,
                    SelfCareLiveDataObserver(4, this)
                )
                observing = true
            }
        }
    }

    class ResetViewHolder(binding: SectionHeaderBaseBinding,
                          val owner: SettingsAdapter) : BindingItemHolder<SectionHeaderBaseBinding, SettingItem>(
        binding) {
        override fun bind(position: Int, item: SettingItem) {
            val resetItem: ResetItem = (item) as ResetItem
            // Unlike the other holders, this listener receives the holder itself rather than the
            // adapter, and owner is a public property on this class.
            binding.rootLayout.setOnClickListener(MultiActionClickListener(8, this))
        }
    }

    class DebugViewHolder(binding: ConstraintBaseBinding,
                          private val owner: SettingsAdapter) : BindingItemHolder<ConstraintBaseBinding, SettingItem>(
        binding) {
        override fun bind(position: Int, item: SettingItem) {
            val debugItem: DebugItem = (item) as DebugItem
            // Receives a fixed code, the adapter and the debug item, in the same shape as most
            // other row listeners.
            binding.constraintLayout.setOnClickListener(DialogDismissListener(1, owner, debugItem))
        }
    }
}
