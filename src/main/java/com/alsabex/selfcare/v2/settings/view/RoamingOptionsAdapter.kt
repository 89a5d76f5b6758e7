package com.alsabex.selfcare.v2.settings.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.items.RoamingPopupListItem
import com.alsabex.selfcare.ui.planrenewal.PlanClickListener
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.widgets.ListBackedAdapter
import listitems.FooterItem
import listitems.RoamingOptionItem

/**
 * Choices of one roaming setting, with the current value ([title]) checked, followed by an
 * optional footer. Picking another choice asks the view model to confirm the change.
 */
class RoamingOptionsAdapter(
    private val viewModel: SettingsViewModel,
    val title: String?
) : ListBackedAdapter<Any, RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int =
        if (items[position] is FooterItem) TYPE_FOOTER else TYPE_OPTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_FOOTER) {
            FooterHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)
        } else {
            OptionHolder(inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OptionHolder -> {
                val option = (items[position] as RoamingOptionItem).item
                holder.view.text = option.title
                holder.view.isChecked = option.value == title
                holder.view.setOnClickListener(PlanClickListener(1, viewModel, RoamingPopupListItem(option), this))
            }
            is FooterHolder -> holder.view.text = (items[position] as FooterItem).text
        }
    }

    private class OptionHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    private class FooterHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_OPTION = 0
        private const val TYPE_FOOTER = 1
    }
}
