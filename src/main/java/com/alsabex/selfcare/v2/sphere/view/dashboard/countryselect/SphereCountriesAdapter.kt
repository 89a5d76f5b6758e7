/*
 * Supplies the rows of a country list in which each country row shows a flag, the country name and
 * an exchange-rate text. When not filtering, the list is a header row, then one row per entry of
 * visibleCountries, then a footer row; while isFiltering is true, only the country rows appear.
 * Each country row is built on demand by pairing the country with a Forex made from baseCurrency
 * and the currencies entry for the country's currency code. A tap on a country row is reported to
 * onItemClick with the country, its Forex and the holder's current adapter position.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.Forex
import app.binding.CountryItemBinding as ItemSphereCountryBinding
import binding.ListButtonFooterViewBinding
import binding.ListItemCountryHeaderBinding
import ui.widgets.BindingItemHolder

internal class SphereCountriesAdapter(
    val onItemClick: (Pair<Country, Forex?>, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Read by getItemCount, getItemViewType and onBindViewHolder, so turning it on or off changes
     * the row count and whether every position is shifted by the header.
     */
    var isFiltering: Boolean = false
    /**
     * Mutable list the rows are drawn from; its indexes are content indexes, one less than the
     * adapter position when the header is shown.
     */
    val visibleCountries = ArrayList<Country>()
    var allCountries: List<Country> = emptyList()
    /**
     * Takes the list held by allCountries at construction, which is the empty list; a later
     * assignment to allCountries does not change it.
     */
    var filteredCountries: List<Country> = allCountries
    /**
     * Creates the CountryFilter on the first getFilter call and returns that same instance on
     * every later call.
     */
    val filterLazy: Lazy<Filter> = lazy { CountryFilter(this) }
    /**
     * Must be set before any country row is bound, because buildItem reads it for every row.
     */
    lateinit var baseCurrency: Currency
    /**
     * When null, or when a country's code is missing from it, the row's Forex gets a null
     * currency.
     */
    var currencies: Map<String, Currency>? = null


    override fun getFilter(): Filter {
        return filterLazy.value
    }

    enum class ViewTypes {
        HEADER,
        CONTENT,
        FOOTER
    }

    /**
     * With 5 visible countries this is 7 rows normally and 5 while filtering.
     */
    override fun getItemCount(): Int {
        return if (isFiltering) {
            visibleCountries.size
        } else {
            // header and footer rows
            visibleCountries.size + 2
        }
    }

    /**
     * With 5 visible countries and no filtering: position 0 is HEADER, 6 is FOOTER, and 1 to 5 are
     * CONTENT.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isFiltering -> {
                ViewTypes.CONTENT.ordinal
            }
            position == 0 -> {
                ViewTypes.HEADER.ordinal
            }
            position == visibleCountries.size + 1 -> {
                ViewTypes.FOOTER.ordinal
            }
            else -> {
                ViewTypes.CONTENT.ordinal
            }
        }
    }

    data class CountryViewHolderData(val country: Country, val forex: Forex)

    /**
     * Takes a content index, not an adapter position; a new Forex is built on every call.
     */
    fun buildItem(position: Int): CountryViewHolderData {
        val country = visibleCountries[position]
        return CountryViewHolderData(
            country,
            Forex(baseCurrency, currencies?.get(country.currencyCode))
        )
    }

    /**
     * The cast succeeds for all three holder classes, since each extends BindingItemHolder. Header
     * and footer positions skip binding. For example, position 3 without filtering binds content
     * index 2.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = (holder as BindingItemHolder<*, CountryViewHolderData>)
        if (isFiltering) {
            data.bind(position, buildItem(position))
        } else if (position > 0 && position < visibleCountries.size + 1) {
            data.bind(position - 1, buildItem(position - 1))
        }
    }

    /**
     * Turns the ordinal from getItemViewType back into a layout; any view type other than HEADER
     * or FOOTER gets a country row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == ViewTypes.HEADER.ordinal -> {
                HeaderViewHolder(
                    ListItemCountryHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            viewType == ViewTypes.FOOTER.ordinal -> {
                FooterViewHolder(
                    ListButtonFooterViewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                CountryViewHolder(
                    ItemSphereCountryBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    inner class CountryViewHolder(binding: ItemSphereCountryBinding) :
        BindingItemHolder<ItemSphereCountryBinding, CountryViewHolderData>(binding) {
        /**
         * The position passed to the click callback is read at click time, not at bind time, so it
         * counts the header row when one is shown and is -1 once the row has been removed.
         */
        override fun bind(position: Int, item: CountryViewHolderData) {
            GlideUtils.getViewRequestManager(binding.iconImage)
                .load(item.country.flagImage.url)
                .fitCenter()
                .into(binding.iconImage)
            binding.subtitleText.text = item.country.name
            binding.titleText.text = item.forex.getRateDisplay()
            binding.root.setOnClickListener {
                onItemClick(Pair(item.country, item.forex), adapterPosition)
            }
        }
    }

    inner class FooterViewHolder(binding: ListButtonFooterViewBinding) :
        BindingItemHolder<ListButtonFooterViewBinding, CountryViewHolderData>(binding) {
        init {
            binding.root.findViewById<Button>(R.id.settings_button)
                .setOnClickListener {
                }
        }

        /**
         * Header and footer rows show only their inflated layout, so no per-position data is
         * applied.
         */
        override fun bind(position: Int, item: CountryViewHolderData) {

        }
    }

    inner class HeaderViewHolder(binding: ListItemCountryHeaderBinding) :
        BindingItemHolder<ListItemCountryHeaderBinding, CountryViewHolderData>(binding) {
        override fun bind(position: Int, item: CountryViewHolderData) {

        }
    }
}
