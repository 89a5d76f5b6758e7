/*
 * Function object run with a search query that rebuilds the result list of a SearchResultAdapter
 * and then shows the results recycler. Matching is a case-insensitive substring test on each
 * item's title, using the default locale. Results keep the order of adapter.items.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.DelegateViewHolder
import androidx.core.view.isVisible
import databinding.DropdownSearchBinding
import java.util.Locale
import kotlin.jvm.internal.Lambda

internal class TileDropdownSearchFilterLambda(
    private val adapter: TileDropdownSearchComponentAdapter.SearchResultAdapter,
    private val holder: DelegateViewHolder.BindingViewHolder<DropdownSearchBinding>
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(query: String) {
        val searchResults = adapter.searchResultItems
        // The results are cleared first, so a blank query ends with an empty list. For example, "
        // " yields no results, yet the recycler is still made visible.
        searchResults.clear()

        // Filter the items based on the search query
        if (!query.isBlank()) {
            val filteredItems = adapter.items.filter {
                it.title.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
            }
            searchResults.addAll(filteredItems)
        }
        adapter.notifyDataSetChanged()
        holder.binding.searchResultsRecycler.isVisible = true
    }
}
