/*
 * Narrows the adapter's country list to entries whose name or currency code contains the typed
 * text, ignoring case. performFiltering reads adapter.filteredCountries as the source list, and
 * publishResults copies the chosen entries into adapter.visibleCountries, updates isFiltering and
 * redraws the list.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import android.widget.Filter
import com.alsabex.selfcare.v2.sphere.service.model.Country

internal class CountryFilter(private val adapter: SphereCountriesAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults? {
        var results: FilterResults? = null
        if (constraint == null || constraint.isEmpty()) {
            // With empty text, the full source list comes back only if a filter was active;
            // otherwise results stay null and publishResults changes nothing.
            if (adapter.isFiltering) {
                results = FilterResults()
                results.values = adapter.filteredCountries
                results.count = adapter.filteredCountries.size
            }
        } else {
            results = FilterResults()
            val filterList = ArrayList<Country>()
            for (t in adapter.filteredCountries) {

                // Case-insensitive substring match, so "ke" keeps Kenya through its name.
                if (t.name.contains(constraint, true) || t.currencyCode.contains(
                        constraint,
                        true
                    )
                ) filterList.add(t)
            }
            results.count = filterList.size
            results.values = filterList
        }
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        results?.let {
            adapter.isFiltering = !constraint.isNullOrEmpty()
            val visibleCountries = adapter.visibleCountries
            // visibleCountries is the same list as adapter.visibleCountries, so clearing first and
            // then adding replaces its contents rather than appending to them.
            adapter.visibleCountries.clear()
            (it.values as List<Country>).let { visibleCountries.addAll(it) }
            adapter.notifyDataSetChanged()
        }

    }
}
