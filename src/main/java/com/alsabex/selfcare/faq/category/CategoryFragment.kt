/*
 * Shows the top-level help screen, a list of FAQ categories that opens a section screen for the
 * tapped category. onCreateView inflates the binding and looks up the toolbar and support-card
 * views. onViewCreated then installs the adapter, sets up the toolbar and, only for non-circles or
 * guest users, shows a support email card with a bold, clickable link. onStart calls requestData,
 * which shows cached categories or fetches them, and onStop disposes any pending fetch. The order
 * matters: requestData casts the adapter installed in onViewCreated, and every lateinit view must
 * be set by onCreateView before use.
 */
package com.alsabex.selfcare.faq.category

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.clicks.ActionClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.tellelin.ClickDispatchListener
import com.alsabex.selfcare.faq.FAQProvider
import com.alsabex.selfcare.faq.section.SectionFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SelfCareUtils
import app.binding.RecyclerProgressBinding
import app.prefs.CredentialsPreferences
import help.tracking.HelpTracker

import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver

import org.koin.android.ext.android.inject

import support.Category

class CategoryFragment : BaseFragment() {

    /**
     * Holds the pending network fetch so onStop can dispose it; it stays null while categories
     * come from the cache.
     */
    private var requestDisposable: ConsumerSingleObserver<List<Category>>? = null
    lateinit var binding: RecyclerProgressBinding
    private lateinit var errorRefreshLayout: RelativeLayout
    private lateinit var toolbarViewGroup: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarSubtitle: TextView
    private lateinit var supportCardView: CardView
    private lateinit var supportQuestionFooter: TextView
    private val credentialsPreferences: CredentialsPreferences by inject()
    private val analytics: HelpTracker by inject()

    override fun getFragmentTag() = "CategoryFragment"
    override fun getScreenTitle(): String = CategoryFragment::class.java.canonicalName!!

    fun requestData() {
        // A fetch happens only while FAQProvider.articles is empty; otherwise the cached
        // categories are shown at once without a request.
        if (FAQProvider.articles.isEmpty()) {
            // The returned observer is cast so onStop can dispose it. On success, the progress bar
            // fades out over 400 ms and the list receives the categories, which redraws itself
            // through its observable property.
            requestDisposable = FAQProvider.fetchData({ categoryList ->
                binding.progressBar.animate().alpha(0f).setDuration(400).start()
                binding.recyclerView.visibility = View.VISIBLE
                (binding.recyclerView.adapter as CategoryAdapter)
                        .list = categoryList
            }, {
                // On failure the list is hidden and the network error layout is shown in its
                // place, after the progress bar fades.
                it.printStackTrace()
                binding.progressBar.animate().alpha(0f).setDuration(400).start()
                binding.networkErrorLayout.root.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }) as ConsumerSingleObserver<List<Category>>
        } else {
            binding.progressBar.animate().alpha(0f).setDuration(400).start()
            binding.recyclerView.visibility = View.VISIBLE
            (binding.recyclerView.adapter as CategoryAdapter)
                    .list = FAQProvider.articles
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerProgressBinding.inflate(inflater, container, false)
        errorRefreshLayout = binding.networkErrorLayout.root.findViewById(R.id.fragment_base_layout_refresh_container)
        toolbarViewGroup = binding.toolbarLayout.toolbar
        toolbarTitle = toolbarViewGroup.findViewById(R.id.toolbar_title)
        toolbarSubtitle = toolbarViewGroup.findViewById(R.id.toolbar_subtitle)
        supportCardView = binding.nclSupportEmailQuestions.root.findViewById(R.id.ncl_support_email_questions_cardview)
        supportQuestionFooter = binding.nclSupportEmailQuestions.root.findViewById(R.id.ncl_support_email_questions_footer)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow finishes the whole hosting activity instead of popping a fragment.
        if (item.itemId == android.R.id.home) {
            activity?.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Loading here re-checks the cache each time the screen returns to the foreground, pairing
        // with the dispose in onStop.
        requestData()
    }

    override fun onStop() {
        super.onStop()
        // Disposing stops the fetch callbacks from touching views after the fragment has stopped.
        requestDisposable?.let { DisposableHelper.dispose(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.also {
            it.layoutManager = layoutManager
            it.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
            it.adapter = CategoryAdapter({
                // Circles users send their user type in lowercase, so "Member" becomes "member".
                // Non-circles users send an empty string.
                val labelName = if (!credentialsPreferences.isNonCircles) {
                    credentialsPreferences.userType.lowercase()
                } else {
                    ""
                }
                analytics.trackCategoryClick(it.id, it.name, false)
                val bundle = Bundle()

                bundle.putLong("category_id", it.id)
                bundle.putString("labelName", labelName)
                val sectionFragment = SectionFragment()
                sectionFragment.arguments = bundle

                // The section screen is added on top instead of replacing this one, and its
                // back-stack entry lets Back return to the category list. If the fragment has no
                // activity, the tap is tracked but opens nothing.
                activity?.supportFragmentManager?.let { it1 ->
                    val transaction = it1.beginTransaction()
                    transaction.add(R.id.help_root_container, sectionFragment, "SectionFragment")
                    transaction.addToBackStack("SectionFragment")
                    transaction.commit()
                }
            })
        }
        errorRefreshLayout.setOnClickListener(ClickDispatchListener(1, this))
        toolbarViewGroup.also {
            it.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            it.setNavigationOnClickListener(DispatchingClickListener(1, this))
        }
        toolbarTitle.text = getString(R.string.support_help_center_title)
        toolbarSubtitle.visibility = View.GONE
        analytics.trackCategoriesViewed(false)

        // For these users the list wraps its content and the progress bar fills the parent,
        // leaving room for the support card below the list.
        if (credentialsPreferences.isNonCircles || credentialsPreferences.isGuest) {
            binding.recyclerView.also {
                val params = it.layoutParams
                params.height = WRAP_CONTENT
                it.layoutParams = params
            }

            binding.progressBar.also {
                val params = it.layoutParams

                params.height = MATCH_PARENT
                it.layoutParams= params
            }
            // Release the list's bottom constraint so the support card fits below it
            val set2 = ConstraintSet()
            set2.clone(binding.constraintLayout)
            set2.clear(R.id.activity_help_list, ConstraintSet.BOTTOM)

            set2.applyTo(binding.constraintLayout)
            binding.nclSupportEmailQuestions.root.visibility = View.VISIBLE
            supportCardView.setOnClickListener(ActionClickListener(1, this))

            val supportFooterText = getString(R.string.support_email_questions_footer)
            val footerTextToLink = getString(R.string.support_email_questions_footer_text_link)
            val spannableString = SpannableString(supportFooterText)

            // The bold and clickable spans cover the same range. For example, link text of length
            // 5 found at index 10 spans characters 10 to 15, end exclusive.
            val startIndex = supportFooterText.indexOf(footerTextToLink)
            val endIndex = startIndex + footerTextToLink.length
            // Set text style
            spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Set text click listener
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    SelfCareUtils.openUrl(context, getString(R.string.support_email_questions_link))
                }

            }, startIndex, endIndex, 0)

            supportQuestionFooter.text = spannableString
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, so
            // the link would not open.
            supportQuestionFooter.movementMethod = LinkMovementMethod.getInstance()
        } else {
            // All other users never see the support email card.
            binding.nclSupportEmailQuestions.root.visibility = View.GONE
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
