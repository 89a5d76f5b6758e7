package com.alsabex.selfcare.noncircles.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.newsfeed.FilterOptions
import com.alsabex.api.model.newsfeed.NewsFeedFilterModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.ClickHandler
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.ui.fragment.BaseResultFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Lets the user pick event filters. Each filter group lists its options with "All" first; apply
 * returns the chosen ids, joined per group, to the target fragment under "ncl_discover_filter_key".
 */
class NCLFilterFragment : BaseResultFragment() {

    private val eventsViewModel: DiscoverEventsViewModel by sharedViewModel()

    lateinit var viewHolder: FilterViewHolder

    var filtersLoaded = false
    var filterModel: NewsFeedFilterModel? = null
    var filterGroupAdapter: FilterGroupAdapter? = null

    /** Selected option ids per filter key, filled when the filters are applied. */
    val selectedFilters = HashMap<String, MutableList<Int>>()

    /** Request parameters per filter key; starts from the filters the screen was opened with. */
    var filterParams = HashMap<String, String>()

    override fun getFragmentTag() = "NCLFilterFrag"

    override fun getScreenTitle() = "Non Circles - Filter"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val openedWith = arguments?.getSerializable("ncl_discover_filter_key") as? HashMap<String, String>
        if (openedWith != null) {
            filterParams = HashMap(openedWith)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ncl_fragment_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewHolder = FilterViewHolder(view)
        viewHolder.closeButton.setOnClickListener(ClickHandler(1, this))
        viewHolder.progressView.visibility = View.VISIBLE
        // The filters are applied on the view's queue, so the list is set up after layout.
        eventsViewModel.discoverFilters.observe(viewLifecycleOwner, Observer { model ->
            view.post(FilterSetupRunnable(this, model))
        })
        if (!filtersLoaded) {
            eventsViewModel.requestDiscoverFilters()
        }
    }

    /** The screen may close only while it is added to a running activity. */
    fun canClose(): Boolean {
        val host = activity
        return isAdded && host != null && !host.isFinishing
    }

    class FilterViewHolder(root: View) {
        val closeButton: View = root.findViewById(R.id.ncl_fragment_filter_close)
        val resetButton: View = root.findViewById(R.id.ncl_fragment_filter_reset)
        val listView: RecyclerView = root.findViewById(R.id.ncl_fragment_filter_list)
        val progressView: View = root.findViewById(R.id.ncl_fragment_filter_progress)
        val applyButton: View = root.findViewById(R.id.ncl_fragment_filter_apply)
    }

    /** One option of a filter group and whether it is chosen. */
    class FilterOptionSelection(val option: FilterOptions, var selected: Boolean)

    /** Row of one filter group: its title and the list of its options. */
    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.ncl_filter_group_title)
        val listView: RecyclerView? = itemView.findViewById(R.id.ncl_filter_group_list)
    }

    class BoundHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.ncl_filter_option_label)
    }

    class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageText: TextView = itemView.findViewById(R.id.ncl_filter_category_image_text)
    }

    /**
     * Options of a plain filter group, "All" first. With [multiSelect] off, picking an option
     * clears the others.
     */
    class AllOptionsAdapter(val options: List<FilterOptionSelection>, val multiSelect: Boolean) :
        RecyclerView.Adapter<BoundHolder>() {

        /** Holders by adapter position, parallel to [options]. */
        val boundHolders = ArrayList<BoundHolder>()

        /** Keys of the chosen options; 0 stands for "All". */
        val selectedIds: MutableList<Int>
            get() = options.filter { it.selected }.map { it.option.key }.toMutableList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoundHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ncl_filter_option_item, parent, false)
            return BoundHolder(itemView)
        }

        override fun getItemCount() = options.size

        override fun onBindViewHolder(holder: BoundHolder, position: Int) {
            val item = options[position]
            holder.label.text = item.option.label
            holder.label.isSelected = item.selected
            holder.label.setOnClickListener(FilterItemClickListener(position, this, item))
            holder.setIsRecyclable(false)
            putHolder(boundHolders, position, holder)
        }
    }

    /** Options of a category group, "All" first; several categories may be chosen at once. */
    class CategoryOptionsAdapter(val categories: List<FilterOptionSelection>) :
        RecyclerView.Adapter<CategoryHolder>() {

        /** Holders by adapter position, parallel to [categories]. */
        val boundHolders = ArrayList<CategoryHolder>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ncl_filter_category_item, parent, false)
            return CategoryHolder(itemView)
        }

        override fun getItemCount() = categories.size

        override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
            val item = categories[position]
            holder.imageText.text = item.option.label
            holder.imageText.isSelected = item.selected
            holder.imageText.setOnClickListener(FilterOrPopupClickListener(position, this, item))
            holder.setIsRecyclable(false)
            putHolder(boundHolders, position, holder)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Stores [holder] at [position]; a position past the end is only taken when it is the
         * next one, so the list stays parallel to the adapter's items.
         */
        fun <T> putHolder(holders: MutableList<T>, position: Int, holder: T) {
            if (position < holders.size) {
                holders[position] = holder
            } else if (position == holders.size) {
                holders.add(holder)
            }
        }
    }
}
