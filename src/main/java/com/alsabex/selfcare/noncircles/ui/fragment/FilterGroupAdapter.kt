package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.newsfeed.FilterModel
import com.alsabex.api.model.newsfeed.FilterOptions
import com.alsabex.selfcare.R

/**
 * One row per filter group. Category groups get a [NCLFilterFragment.CategoryOptionsAdapter],
 * every other group a [NCLFilterFragment.AllOptionsAdapter], single-select for date groups.
 * Each bind starts from the group's own values, so rebinding resets the group's selection.
 */
class FilterGroupAdapter(filters: List<FilterModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val filterModels: List<FilterModel> = filters

    /** Holders by adapter position, parallel to [filterModels]. */
    val boundHolders = ArrayList<RecyclerView.ViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ncl_filter_group_item, parent, false)
        return NCLFilterFragment.GroupViewHolder(itemView)
    }

    override fun getItemCount() = filterModels.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupHolder = holder as NCLFilterFragment.GroupViewHolder
        val model = filterModels[position]
        groupHolder.title.text = model.label
        val allLabel = holder.itemView.context.getString(R.string.ncl_filter_all)
        val options = ArrayList<NCLFilterFragment.FilterOptionSelection>()
        val modelOptions = model.options.orEmpty()
        // Position 0 is always "All" (key 0); it is added when the group does not bring its own.
        if (modelOptions.firstOrNull()?.key != 0) {
            options.add(NCLFilterFragment.FilterOptionSelection(FilterOptions(0, allLabel), false))
        }
        val values = model.values.orEmpty()
        for (option in modelOptions) {
            options.add(NCLFilterFragment.FilterOptionSelection(option, values.contains(option.key)))
        }
        // With nothing chosen, "All" is.
        if (options.none { it.selected }) {
            options[0].selected = true
        }
        groupHolder.listView?.let { list ->
            list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
            list.adapter = if (model.key.startsWith("category", ignoreCase = true)) {
                NCLFilterFragment.CategoryOptionsAdapter(options)
            } else {
                NCLFilterFragment.AllOptionsAdapter(options, !model.key.startsWith("date", ignoreCase = true))
            }
        }
        holder.setIsRecyclable(false)
        NCLFilterFragment.putHolder(boundHolders, position, holder)
    }
}
