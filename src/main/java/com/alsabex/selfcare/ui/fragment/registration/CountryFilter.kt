/*
 * Narrows the adapter's full country list to entries matching a search string and pushes the
 * matches back into the adapter as a flat list. The Filter base class runs performFiltering off
 * the main thread and publishResults on it, so matches are built from adapter.allCountries first
 * and applied to adapter.items afterwards.
 */
package com.alsabex.selfcare.ui.fragment.registration

import android.widget.Filter
import com.alsabex.api.model.account.CountryModel

class CountryFilter(
    private val adapter: CountryItemAdapter
) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults? {
        // An empty query shows the full list only in flat mode; in grouped mode it returns null,
        // so publishResults leaves the header, top countries and footer as they are.
        return if (constraint.isNullOrEmpty()) {
            if (adapter.flatList) {
                FilterResults().apply {
                    values = adapter.allCountries
                    count = adapter.allCountries.size
                } // with headers and footer we don't filter
            } else {
                null
            }
        } else {
            FilterResults().apply {
                val filterList: ArrayList<CountryModel> = ArrayList()
                for (currentItem in adapter.allCountries) {
                    val name = currentItem.name
                    val codeLabel = currentItem.codeLabel
                    // The name match ignores case but the code label match does not, so "ger"
                    // finds a name such as "Germany".
                    if (
                        name.contains(constraint, ignoreCase = true)
                        || codeLabel.contains(constraint)
                    ) {
                        filterList.add(currentItem)
                    }
                }

                count = filterList.size
                values = filterList
            }
        }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // A null result comes only from an empty query in grouped mode and keeps the current rows.
        results ?: return

        adapter.apply {
            // Any published result forces flat mode, so the header and footer rows are gone from
            // then on.
            flatList = true
            items.clear()
            items.addAll(results.values as List<CountryModel>)
            notifyDataSetChanged()
        }
    }
}
