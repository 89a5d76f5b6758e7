/*
 * RecyclerView adapter that shows one country list in two layouts. In flat mode items are plain
 * rows; in grouped mode a header sits at position 0 and a footer button follows the last item.
 * update() stores both lists and picks which one fills items. The footer button and CountryFilter
 * both switch to flat mode and refill items. Item count, view type and binding all read flatList,
 * so it has to change together with items before notifyDataSetChanged.
 */
package com.alsabex.selfcare.ui.fragment.registration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.CountryModel
import com.alsabex.selfcare.R
import logging.Logger

/**
 * Adapter for country list
 */
class CountryItemAdapter(
    private val selectedIso: String?,
    val onCountryClick: (CountryModel, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    enum class ViewTypes {
        HEADER, CONTENT, FOOTER
    }

    inner class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val nameView: TextView = itemView.findViewById(R.id.name)
        private val codeLabelView: TextView = itemView.findViewById(R.id.code_label)
        private val selectedIndicator: ImageView =
            itemView.findViewById(R.id.selected_indicator)
        /**
         * Holds the last bound country; a tap before any bind is ignored.
         */
        internal var country: CountryModel? = null

        init {
            itemView.setOnClickListener {
                // In grouped mode the reported position counts the header, so it is one more than
                // the country's index in items.
                country?.let { onCountryClick(it, adapterPosition) }
            }
        }

        fun bind(countryModel: CountryModel) {
            country = countryModel

            with(countryModel) {
                // The check mark appears only on rows whose iso equals the selectedIso given at
                // construction.
                selectedIndicator.visibility = if (selectedIso == iso) View.VISIBLE else View.GONE
                nameView.text = name
                codeLabelView.text = codeLabel
            }
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class FooterViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        init {
            (root.findViewById(R.id.settings_button) as Button).setOnClickListener {
                // Switch from the top countries to the full list
                flatList = true
                // Replaces the top countries with the full list and drops the header and footer.
                items.clear()
                items.addAll(allCountries)
                notifyDataSetChanged()
            }
        }
    }


    /**
     * Shown only in grouped mode.
     */
    private var topCountries: List<CountryModel> = emptyList()
    /**
     * CountryFilter reads this too, so it is the source for both search results and the full list.
     */
    var allCountries: List<CountryModel> = emptyList()
    /**
     * Created on the first getFilter call and reused afterwards, so every query goes through the
     * same CountryFilter.
     */
    private val filterLazy = lazy {
        return@lazy CountryFilter(this@CountryItemAdapter)
    }
    var flatList: Boolean = true

    override fun getFilter(): Filter = filterLazy.value

    fun update(
        topCountries: List<CountryModel>?,
        allCountries: List<CountryModel>?,
        flatList: Boolean
    ) {
        this.topCountries = topCountries ?: listOf()
        this.allCountries = allCountries ?: listOf()
        this.flatList = flatList
        items.clear()
        // For example, flatList false with 5 top countries gives 5 items and an item count of 7.
        items.addAll(if (flatList) this.allCountries else this.topCountries)
        notifyDataSetChanged()
    }

    /**
     * The rows currently on screen; update, the footer button and CountryFilter all clear and
     * refill this list.
     */
    val items = ArrayList<CountryModel>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == ViewTypes.HEADER.ordinal) {
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_country_header,
                    parent,
                    false
                )
            )
        } else if (viewType == ViewTypes.FOOTER.ordinal) {
            FooterViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_button_footer_view,
                    parent,
                    false
                )
            )
        } else {
            CountryViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_country,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * With 3 items in grouped mode, position 0 is the header, 1 to 3 are countries and 4 is the
     * footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (flatList) {
            ViewTypes.CONTENT.ordinal
        } else {
            if (position == 0) {
                ViewTypes.HEADER.ordinal
            } else if (position == items.size + 1) {
                ViewTypes.FOOTER.ordinal
            } else {
                ViewTypes.CONTENT.ordinal
            }
        }
    }

    override fun getItemCount(): Int {
        return if (flatList) {
            items.size
        } else {
            // The two extra slots are the header and footer, so an empty grouped list still shows
            // both.
            items.size + 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (flatList) {
            (holder as CountryViewHolder).bind(items[position])
        } else {
            // list with headers and footer
            Logger.debug("binding: $position as ${holder.itemViewType}")
            // Header and footer positions need no data; country position p binds items[p - 1].
            if (position > 0 && position < items.size + 1) {
                (holder as CountryViewHolder).bind(items[position - 1])
            }
        }
    }
}
