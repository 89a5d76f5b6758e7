package com.alsabex.selfcare.v2.faq.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.ClickHandler2
import com.alsabex.selfcare.discover.movies.MoviesChangeObserver
import com.alsabex.selfcare.discover.movies.MoviesDialogClickDispatcher
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import io.reactivex.disposables.CompositeDisposable
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import support.FaqCategory

/**
 * FAQ categories. Picking one opens its sections; the search button opens the help search. The
 * view model is shared with the sections screen through the host activity.
 */
class CategoriesFragment : BaseFragment() {

    val faqViewModel: FaqViewModel by sharedViewModel()
    var parentCallbacks: FragmentNavigator? = null
    lateinit var progressBar: ProgressBar

    private lateinit var list: RecyclerView
    private lateinit var errorView: View
    private val adapter = CategoryAdapter { onCategorySelected(it) }
    private val disposables = CompositeDisposable()

    override fun getFragmentTag() = "CategoriesFragmentV2"

    override fun getScreenTitle() = "CategoriesFragmentV2"

    override fun getToolbarTitle(): String? = getString(R.string.faq_categories_header)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentCallbacks = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_categories, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progressBar)
        errorView = view.findViewById(R.id.errorView)
        list = view.findViewById(R.id.rvCategories)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter

        view.findViewById<View>(R.id.searchBar)?.setOnClickListener(ClickHandler2(9, this))
        errorView.setOnClickListener(MoviesDialogClickDispatcher(7, this))

        faqViewModel.faqProgress.observe(viewLifecycleOwner, MoviesChangeObserver(3, this))
        disposables.add(faqViewModel.faqStateSubject.subscribe { state ->
            if (state is FaqViewModel.FaqState.Loaded) {
                errorView.visibility = View.GONE
                adapter.setCategories(state.sections)
            }
        })
        disposables.add(faqViewModel.faqError.subscribe { errorView.visibility = View.VISIBLE })
        faqViewModel.loadFaq()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun onCategorySelected(category: FaqCategory) {
        val containerId = (requireView().parent as View).id
        parentFragmentManager.beginTransaction()
            .replace(containerId, SectionsFragment().apply {
                arguments = Bundle().apply { putLong("category_id", category.id) }
            }, "SectionsFragment")
            .addToBackStack("SectionsFragment")
            .commit()
    }

    private class CategoryAdapter(
        private val onClick: (FaqCategory) -> Unit
    ) : RecyclerView.Adapter<CategoryAdapter.Holder>() {

        private val categories = ArrayList<FaqCategory>()

        fun setCategories(items: List<FaqCategory>) {
            categories.clear()
            categories.addAll(items)
            notifyDataSetChanged()
        }

        override fun getItemCount() = categories.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val category = categories[position]
            holder.title.text = category.name
            holder.title.setOnClickListener { onClick(category) }
        }

        class Holder(val title: TextView) : RecyclerView.ViewHolder(title)
    }

    companion object {
        const val NO_ID = -1
    }
}
