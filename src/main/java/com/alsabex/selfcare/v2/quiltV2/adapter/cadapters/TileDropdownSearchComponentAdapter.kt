/*
 * Shows a TileOptionsComponent as a search field over a list of options, with a help label below.
 * On each bind a new SearchResultAdapter gets the full option list in items, and a text watcher
 * copies the options that match the typed text into searchResultItems, which are the only rows the
 * list shows. The watcher is stored as a tag on the search field, so the next bind can remove it
 * before adding its own. Actions from result rows go to the QuiltDelegate through emitAction.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.addon.DashboardClickListener
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.cards2.TileOptionsComponent
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SwitchClickListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.DropdownSearchBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import androidx.viewbinding.ViewBindings

class TileDropdownSearchComponentAdapter(
    private val delegate: QuiltDelegate,
) : BindingDelegate() {
    override val layoutId: Int get() = R.layout.layout_quilt_component_tile_dropdown_search

    val viewModel: QuiltDelegate get() = delegate

    override fun matchesItem(item: Any) = item is TileOptionsComponent

    // Binds the component's views, failing on the first required view that is missing
    override fun createBinding(view: View): DropdownSearchBinding {
        // As in the other delegates, missingId names the view whose lookup failed when control
        // reaches the throw.
        var missingId = R.id.help
        val help = ViewBindings.findChildViewById<TextView>(view, R.id.help)
        if (help != null) {
            missingId = R.id.resultContainer
            val resultContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.resultContainer)
            if (resultContainer != null) {
                missingId = R.id.searchField
                val searchField = ViewBindings.findChildViewById<EditText>(view, R.id.searchField)
                if (searchField != null) {
                    missingId = R.id.searchResult
                    val searchResult = ViewBindings.findChildViewById<RecyclerView>(view, R.id.searchResult)
                    if (searchResult != null) {
                        return DropdownSearchBinding(
                            view as ConstraintLayout,
                            help,
                            resultContainer,
                            searchField,
                            searchResult
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingViewHolder<DropdownSearchBinding>
        // Null data returns before any view is touched.
        val data = (item as TileOptionsComponent).data ?: return

        holder.binding.run {
            searchField.hint = data.placeholder

            // A new adapter is built on every bind, and its lambda forwards each row action to the
            // delegate.
            val searchAdapter = SearchResultAdapter { action -> delegate.emitAction(action) }
            // items holds the full option list, while searchResultItems starts out empty, so no
            // rows appear until text is typed.
            searchAdapter.items.run {
                clear()
                addAll(data.options)
            }

            searchResultsRecycler.apply {
                // With nested scrolling off, the list does not scroll on its own inside the
                // scrolling parent.
                isNestedScrollingEnabled = false
                adapter = searchAdapter
            }

            // Filters the options by the typed text and shows the matching results
            (searchField.getTag(R.id.searchField) as? TextWatcher)?.let { searchField.removeTextChangedListener(it) }
            // Removing the tagged watcher first means a recycled field filters only the current
            // adapter and never runs two watchers, and also() tags the new watcher so the next
            // bind can find it.
            searchField.addTextChangedListener(
                TextChangedListener { query ->
                    searchAdapter.searchResultItems.clear()
                    // The match is a case-insensitive substring test on the title. With the
                    // options "Plan A" and "Add-on", the query "a" matches both and "plan" matches
                    // only the first. An empty query leaves the results empty.
                    if (query.isNotEmpty()) {
                        searchAdapter.searchResultItems.addAll(
                            searchAdapter.items.filter { it.title.orEmpty().contains(query, ignoreCase = true) }
                        )
                    }
                    // The whole result list is replaced, so a full refresh is used instead of
                    // per-item notifications.
                    searchAdapter.notifyDataSetChanged()
                    // The container is hidden whenever nothing matches, and this includes the
                    // empty query.
                    holder.binding.resultContainer.visibility =
                        if (searchAdapter.searchResultItems.isEmpty()) View.GONE else View.VISIBLE
                }.also { searchField.setTag(R.id.searchField, it) }
            )

            help.run {
                text = data.help.title
                // The old listener is cleared first, so help without an action does not keep a
                // listener from an earlier bind.
                setOnClickListener(null)
                data.help.action?.let {
                    setOnClickListener(::SwitchClickListener.invoke(6, this@TileDropdownSearchComponentAdapter, it))
                }
            }
        }
    }

    /**
     * Row count and row content come only from searchResultItems, and items is used only as the
     * source that is filtered.
     */
    class SearchResultAdapter(private val onItemAction: (Action) -> Unit): RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {
        val items = arrayListOf<TileOptionsComponent.TileOption>()
        val searchResultItems = arrayListOf<TileOptionsComponent.TileOption>()

        override fun getItemCount() = searchResultItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_dropdown_search, parent, false)
            return SearchResultViewHolder(itemView, onItemAction)
        }

        override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
            val tileOption = searchResultItems[position]
            holder.itemName.text = tileOption.title
            // Only the first row hides its separator, so separators appear between rows; for
            // example, three results show two separators.
            holder.separator.visibility = if (position == SearchResultViewHolder.ZERO) View.GONE else View.VISIBLE
            // The listener is built from the holder, which carries onAction, and from this row's
            // option.
            holder.actionButton.setOnClickListener(::DashboardClickListener.invoke(3, holder, tileOption))
        }

        class SearchResultViewHolder(itemView: View, val onAction: (Action) -> Unit): RecyclerView.ViewHolder(itemView) {
            val itemName: TextView = itemView.findViewById(R.id.itemName)
            val separator: View = itemView.findViewById(R.id.separator)
            val actionButton: Button = itemView.findViewById(R.id.actionButton)

            companion object {
                // ZERO is the position of the first row, the only row drawn without a separator.
                const val ZERO: Int = 0
            }
        }
    }
}
