/*
 * SectionFragment lists the sections of one FAQ category, picked by the "category_id" argument,
 * and opens an ArticleFragment when a section is tapped. onCreateView inflates the binding and
 * finds the toolbar and error views. onViewCreated then wires up the recycler, adapter and
 * toolbar. onStart calls requestData, and onStop disposes any pending fetch. requestData uses
 * FAQProvider's cached categories when there are any. Otherwise it fetches them, filling the list
 * on success or showing the network error layout on failure. Tapping the error layout retries.
 */
package com.alsabex.selfcare.faq.section

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerProgressBinding
import app.prefs.CredentialsPreferences
import logging.Logger
import analytics2.AnalyticsTracker
import events.EventTracker
import com.alsabex.selfcare.R
import com.alsabex.selfcare.faq.FAQProvider
import com.alsabex.selfcare.faq.article.ArticleFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import help.tracking.HelpTracker
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject

class SectionFragment : BaseFragment() {
    /**
     * Set in onCreateView. Touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RecyclerProgressBinding
    private val viewModel: HelpTracker by inject()
    /**
     * Holds the in-flight FAQ fetch, so it can be disposed before a new fetch starts or when the
     * fragment stops.
     */
    private var subscription: Disposable? = null

    /**
     * These views are found in onCreateView from the binding, before onViewCreated uses them.
     */
    private lateinit var errorRefreshLayout: RelativeLayout
    private lateinit var toolbarViewGroup: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarSubtitle: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(activity, RecyclerView.VERTICAL)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        val adapter = SectionAdapter { section ->
            val labelName = if (!CredentialsPreferences.getInstance().isNonCircles) {CredentialsPreferences.getInstance().userType.lowercase()}else{""}
            // The tap is tracked before the navigation to articles.
            viewModel.trackSectionClick(section.id, section.name, false)
            // ArticleFragment gets "labelName" and "sectionId". labelName is the lowercased user
            // type, or an empty string for non-Circles users.
            val bundle = Bundle().apply {
                putString("labelName", labelName)
                putLong("sectionId", section.id)

            }
            val articleFragment = ArticleFragment().apply {
                arguments = bundle
            }
            // Does nothing if the fragment is detached. addToBackStack makes Back return to this
            // section list.
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                replace(R.id.help_root_container, articleFragment, "ArticleFragment")
                addToBackStack("ArticleFragment")
                commit()
            }
            val sectionName = section.name
            Logger.tag("AnalyticsManagerCommon").debug("trackFAQSectionClicked: name=$sectionName")
            EventTracker.logEvent("helpFAQSectionClicked", "Help", "Help FAQ Section Clicked", sectionName, 0)
        }

        binding.recyclerView.adapter = adapter

        // Retries the same load after a failure.
        errorRefreshLayout.setOnClickListener {
            requestData()
        }

        toolbarViewGroup.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        // Navigation finishes the whole host activity instead of popping the fragment back stack.
        toolbarViewGroup.setNavigationOnClickListener { activity?.finish() }
        toolbarTitle.text = getString(R.string.support_help_center_title)
        toolbarSubtitle.visibility = View.GONE

        viewModel.trackSectionsViewed(false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from ArticleFragment, so the list is reloaded
        // each time (from the cache when it is filled).
        requestData()

    }


    fun requestData() {
        // A missing key gives 0, and null arguments give null. Neither matches a real category id,
        // so the list stays empty.
        val categoryId : Long? = arguments?.getLong(ARG_CATEGORY_ID, DEFAULT_VALUE)
        // Cache path: no network call. It sets the list, title and analytics from the cached
        // categories.
        if (FAQProvider.getArticles().isNotEmpty()) {
            val categories = FAQProvider.getArticles()
            // If no category matches, the list and title stay unchanged, but the progress bar
            // still fades and the recycler is shown.
            val category = categories.firstOrNull { categoryId == it.id}
            category?.sections?.let {
                (binding.recyclerView.adapter as SectionAdapter).list = it
            }
            // Only the alpha is animated, to 0 over 400 ms. The progress bar stays in the layout.
            binding.progressBar.run {
                animate().alpha(0f).setDuration(400).start()
            }
            binding.recyclerView.visibility = View.VISIBLE
            category?.let {
                toolbarTitle.text = it.name
                AnalyticsTracker.instance.trackHelpFaqItemView(it.name)
                AnalyticsTracker.instance.trackFAQCategoryClicked(it.name)
            }

        } else {
            // Disposing the previous fetch first means only one set of callbacks can update the
            // views.
            subscription?.dispose()
            subscription = FAQProvider.fetchData(
                onSuccessCallback = { categories ->
            val category = categories.firstOrNull { categoryId == it.id}
            category?.sections?.let {
                (binding.recyclerView.adapter as SectionAdapter).list = it
            }
            binding.progressBar.run {
                animate().alpha(0f).setDuration(400).start()
            }
                    binding.networkErrorLayout.root.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
            category?.let {
                // The toolbar title changes from the help center title to the category name, and
                // the category view and click are tracked.
                toolbarTitle.text = it.name
                AnalyticsTracker.instance.trackHelpFaqItemView(it.name)
                AnalyticsTracker.instance.trackFAQCategoryClicked(it.name)
            }
        },
                onErrorCallback = {e ->
                    e.printStackTrace()
                    binding.progressBar.run {
                        // On failure the spinner fades, the error layout (tap to retry) is shown
                        // and the list is hidden.
                        animate().alpha(0f).setDuration(400).start()
                    }
                    binding.networkErrorLayout.root.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE

                })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.getLong(ARG_CATEGORY_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false. The fragment manager attaches the returned root.
        binding = RecyclerProgressBinding.inflate(inflater, container, false)
        // The retry target is looked up inside the included network error layout.
        errorRefreshLayout = binding.networkErrorLayout.root.findViewById(R.id.fragment_base_layout_refresh_container)
        toolbarViewGroup =binding.toolbarLayout.toolbar
        toolbarTitle = toolbarViewGroup.findViewById(R.id.toolbar_title)
        toolbarSubtitle = toolbarViewGroup.findViewById(R.id.toolbar_subtitle)
        return binding.root
    }

    override fun getFragmentTag(): String = "SectionFragment"

    /**
     * canonicalName is non-null for a named top-level class, so `!!` does not throw here.
     */
    override fun getScreenTitle(): String = SectionFragment::class.java.canonicalName!!

    override fun onStop() {
        super.onStop()
        // Disposing stops fetch callbacks from touching the views while the fragment is stopped.
        subscription?.let {
            it.dispose()
        }
    }

    companion object{
        /**
         * The caller must store the category id under this key as a Long.
         */
        private const val ARG_CATEGORY_ID = "category_id"
        /**
         * Used as the fallback when the category id argument is absent.
         */
        protected val DEFAULT_VALUE = 0L
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up/home action closes the activity, the same as the toolbar navigation icon.
        if(item.itemId == android.R.id.home){
            activity?.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
