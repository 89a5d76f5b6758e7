package com.alsabex.selfcare.v2.settings.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel
import settings.BillingResult

/**
 * One row per marketing channel: its title, description and a toggle. Each toggle change is
 * handed to the view model, which keeps the pending map and the has-changes flag.
 */
class MarketingSettingsAdapter(
    private val items: List<BillingResult.Item>,
    private val viewModel: MarketingSettingsViewModel
) : RecyclerView.Adapter<MarketingSettingsAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_marketing_setting, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title ?: ""
        holder.description.text = item.description ?: ""
        holder.description.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is cleared first so restoring the state of a recycled row reports nothing.
        holder.toggle.setOnCheckedChangeListener(null)
        holder.toggle.isChecked = viewModel.pendingSettings[item.id] ?: item.enabled
        holder.toggle.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateSetting(item.id, isChecked)
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_marketing_title)
        val description: TextView = view.findViewById(R.id.tv_marketing_description)
        val toggle: SwitchCompat = view.findViewById(R.id.switch_marketing)
    }
}
