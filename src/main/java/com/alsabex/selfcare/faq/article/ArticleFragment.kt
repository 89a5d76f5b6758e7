/*
 * Displays the articles of one FAQ section, chosen by the "sectionId" argument, and opens an
 * article in the support SDK when its row is tapped. onViewCreated binds the views, adapter and
 * toolbar. onStart calls loadSectionArticles and onStop disposes any pending request, so a fetch
 * started in onStart is dropped once the screen stops. loadSectionArticles reads
 * FAQProvider.articles when it already has entries and fetches otherwise; either way it locates
 * the matching section, fills the adapter, fades out the progress bar and sets the toolbar title.
 * A failed fetch shows the network error layout, and tapping the refresh container retries.
 */
package com.alsabex.selfcare.faq.article

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.R
import com.alsabex.selfcare.faq.FAQProvider
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.zendesk.model.ZDArticle

import analytics2.AnalyticsTracker
import app.zendesk.support.ZendeskRegistry
import help.tracking.HelpTracker
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject

class ArticleFragment : BaseFragment() {
    private lateinit var activityHelpList: RecyclerView
    private lateinit var refreshContainer: View
    lateinit var loadingProgressBar: ProgressBar
    lateinit var networkErrorLayout: View
    private lateinit var toolbarLayout: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarSubtitle: TextView

    /**
     * Holds the subscription of the latest fetch so onStop can cancel it. It is assigned only on
     * the fetch path, and each new fetch overwrites it.
     */
    private var requestObserver: Disposable? = null

    private val model: HelpTracker by inject()

    override fun getFragmentTag(): String {
        return "ArticleFragment"
    }

    override fun getScreenTitle(): String {
        return "ArticleFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.getLong("sectionId")?.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_faq_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activityHelpList = view.findViewById(R.id.activity_help_list)
        refreshContainer = view.findViewById(R.id.fragment_base_layout_refresh_container)
        loadingProgressBar = view.findViewById(R.id.activity_help_loading_progressbar)
        networkErrorLayout = view.findViewById(R.id.network_error_layout)
        toolbarLayout = view.findViewById(R.id.toolbarLayout)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        toolbarSubtitle = view.findViewById(R.id.toolbar_subtitle)

        activityHelpList.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration = DividerItemDecoration(activity, LinearLayoutManager.VERTICAL)

        activityHelpList.addItemDecoration(dividerItemDecoration)
        // On a tap: records the click with HelpTracker, opens the article by id in the support UI,
        // then reports the title to analytics.
        activityHelpList.adapter = ArticleAdapter { article: ZDArticle ->
            article.id.toString()
            model.trackArticleClick(article.id, article.title, false)
            ZendeskRegistry.zendeskSupport.openArticle(requireContext(), article.id, null, null)
            AnalyticsTracker.instance.trackFAQArticleClicked(article.title)
        }

        // Retry: restarts loading, fades the progress bar back in and hides the error layout. With
        // cached data the list appears at once and the bar fades out again.
        refreshContainer.setOnClickListener {
            loadSectionArticles()
            loadingProgressBar.animate().alpha(1f).setDuration(400L).start()
            networkErrorLayout.visibility = View.GONE
        }

        toolbarLayout.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbarLayout.setNavigationOnClickListener {
            activity?.finish()
        }

        toolbarTitle.text = getString(R.string.support_help_center_title)
        toolbarSubtitle.visibility = View.GONE

        model.trackArticlePageViewed()
    }

    fun loadSectionArticles() {
        // Is null when the fragment has no arguments, and 0 when the key is missing. A null id
        // matches no section, and 0 matches only a section whose id is 0.
        val sectionId = arguments?.getLong("sectionId", 0)
        // The cached and fetched paths run the same lookup and UI steps. A change to one usually
        // has to be mirrored in the other.
        if (FAQProvider.articles.isEmpty()) {
            requestObserver = FAQProvider.fetchData({
                // Two steps: find the first category whose sections include the id, then the
                // section with that id inside it. A category with a null sections list counts as
                // no match.
                val section = it.find { it.sections?.any { it.id == sectionId } == true }
                    ?.sections
                    ?.find { it.id == sectionId }
                // If no section matches or its articles are null, the adapter keeps its previous
                // list. The progress bar still fades out and the list is still shown, possibly
                // empty.
                section?.articles?.let {
                    (activityHelpList.adapter as ArticleAdapter).list = it
                }

                loadingProgressBar.animate().alpha(0f).setDuration(400L).start()
                activityHelpList.visibility = View.VISIBLE
                // The toolbar keeps the help-centre title set in onViewCreated unless a section
                // was found.
                if (section != null) {
                    toolbarTitle.text = section.name
                    AnalyticsTracker.instance.trackHelpFaqItemView(section.name)
                }
            }, {
                // On error the list is hidden and the network error layout shown. Its refresh
                // container is the only way back to loading.
                it.printStackTrace()

                loadingProgressBar.animate().alpha(0f).setDuration(400L).start()
                networkErrorLayout.visibility = View.VISIBLE
                activityHelpList.visibility = View.GONE
            })
        }
        else {
            val section = FAQProvider.articles.find { it.sections?.any { it.id == sectionId } == true }
                ?.sections
                ?.find { it.id == sectionId }
            section?.articles?.let {
                (activityHelpList.adapter as ArticleAdapter).list = it
            }

            loadingProgressBar.animate().alpha(0f).setDuration(400L).start()
            activityHelpList.visibility = View.VISIBLE
            if (section != null) {
                toolbarTitle.text = section.name
                AnalyticsTracker.instance.trackHelpFaqItemView(section.name)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        loadSectionArticles()
    }

    override fun onStop() {
        super.onStop()

        // Disposal stops the callbacks from touching views after the fragment stops. onStart will
        // call loadSectionArticles again.
        requestObserver?.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.finish()
                true
            }
            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
