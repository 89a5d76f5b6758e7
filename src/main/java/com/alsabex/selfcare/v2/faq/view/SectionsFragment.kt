/*
 * Shows the FAQ sections of one category as an expandable list that is driven by the shared
 * FaqViewModel. onCreateView inflates the data-bound layout and hands it the view model.
 * onViewCreated looks up the views, sets click handlers, installs an empty adapter, asks the view
 * model to load the section and subscribes to its streams. Those subscriptions expand or collapse
 * rows, replace the rows, toggle the contact button, show an error dialog and open article or
 * contact fragments in help_root_container. All Rx subscriptions live in one CompositeDisposable
 * that is cleared in onDestroyView.
 */
package com.alsabex.selfcare.v2.faq.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.compose.ui.text.style.m_2
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener
import com.alsabex.selfcare.discover.landing.ViewObserver
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.faq.section.SectionActionClickHandler
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import app.dialog.MessageDialog
import logging.Logger2
import referral.ticket.ArticlePageDataHolder
import referral.ticket.SectionsListDataHolder
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.prefs.CredentialsPreferences
import help.tracking.HelpTracker
import ui.widgets.setViewVisibility

class SectionsFragment : BaseFragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * work with the same instance and its subjects.
     */
    val viewModel: FaqViewModel by sharedViewModel()

    /**
     * Set in onAttach only when the host implements FragmentNavigator; while it is null,
     * scrollSubject events do nothing.
     */
    private var navigator: FragmentNavigator? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Holds every subscription made in onViewCreated. clear() disposes them but keeps the
     * container usable, so a recreated view can add new ones.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private lateinit var list: RecyclerView
    private lateinit var sectionsAdapter: SectionsAdapter
    private val configLazy = inject<CredentialsPreferences>()
    private lateinit var binding: ViewDataBinding

    /**
     * Both are resolved once in onViewCreated and become the title and message of the error
     * dialog.
     */
    private lateinit var localErrorDesc: String
    private lateinit var localErrorTitle: String
    lateinit var progressBar: ProgressBar
    private lateinit var searchBar: View
    private lateinit var btnCantFind: Button
    private lateinit var flFooter: View
    private lateinit var btnContactUs: Button
    private val loaderLazy = inject<HelpTracker>()

    override fun getFragmentTag() = "SectionsFragment"

    override fun getScreenTitle() = "SectionsFragment"

    override fun getToolbarTitle(): String? = getString(R.string.faq_sections_header)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater,
                R.layout.fragment_sections,
                container,
                false
        ).apply {
            // Lets LiveData expressions in the layout update while the fragment is alive.
            lifecycleOwner = this@SectionsFragment
        }
        // 11 is the binding id of the layout's view-model variable
        binding.setVariable(11, viewModel)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so that no subscriber touches views that are being torn down.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById(R.id.faq_sec_list)
        progressBar = view.findViewById(R.id.progress_bar)
        btnCantFind = view.findViewById(R.id.btn_cant_find)
        flFooter = view.findViewById(R.id.flFooter)
        btnContactUs = view.findViewById(R.id.contact_us_button)

        btnCantFind.setOnClickListener(FaqClickListener(6, this))

        searchBar = view.findViewById<View>(R.id.search).apply {
            // The search view is hidden for guest or non-circles users, but its click listener is
            // still attached below.
            if (configLazy.value.isGuest || configLazy.value.isNonCircles)
                visibility = View.GONE
        }

        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)
        // The adapter starts empty, and its items list is then changed in place by the subscribers
        // below, which send the matching notify calls themselves.
        sectionsAdapter = SectionsAdapter(arrayListOf<SectionsListDataHolder>(), viewModel)
        list.adapter = sectionsAdapter
        m_2.disableChangeAnimations(list)
        val layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.VERTICAL, false)
        list.layoutManager = layoutManager

        // Bundle.getLong returns 0 for a missing key, so when arguments exist without category_id,
        // loadSection(0) runs. Loading is skipped only when arguments is null.
        arguments?.getLong("category_id")?.let {
            viewModel.loadSection(it)
        }

        btnContactUs.setOnClickListener(SectionActionClickHandler(9, this))

        searchBar.setOnClickListener(DialogButtonClickListener(9, this))

        // This is observed with viewLifecycleOwner, so it stops with the view on its own and is
        // not part of disposables.
        viewModel.sectionProgress.observe(viewLifecycleOwner, ViewObserver(5, this))

        // Any non-null holder opens ContactUsFragment through showContactUs.
        disposables.add(viewModel.contactItemSubject.subscribe {
            (it as SectionsListDataHolder?)?.let {
                showContactUs()
            }
        })

        disposables.add(viewModel.contactDataSubject.subscribe {
            (it as ArticlePageDataHolder?)?.let {
                // The article is added on top of this fragment rather than replacing it, and the
                // back stack entry returns here. The article id and the holder's ZDArticle travel
                // in the arguments.
                if (activity != null && isActive()) {
                    val args = Bundle().apply {
                        putLong("article_id", it.id)
                        putParcelable("article_detail_key", it.ZDArticle)
                    }
                    val fragment = ArticleHtmlFragment()
                    fragment.arguments = args
                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                        add(R.id.help_root_container, fragment, "ArticleHtmlFragment")
                        addToBackStack("ArticleHtmlFragment")
                        commit()
                    }
                }
            }
        })

        // The pair gives a header position and its child rows. A header already marked expanded
        // has those rows removed, otherwise they are inserted right after it. For example, with 4
        // items, expanding position 1 with 3 rows puts them at indices 2–4, then notifies a change
        // at 1, an insert of 3 at 2, and a range change starting at 4 of count 4, where 4 is the
        // count captured before insertion.
        disposables.add(viewModel.sectionRowsSubject.subscribe {
            (it as Pair<Int, List<SectionsListDataHolder>>?)?.let {
                val position = it.first
                val listRows = it.second
                sectionsAdapter.apply {
                    val itemCount = items.size
                    if (items[position].expanded) {
                        // removeAll matches by equality, so every equal element anywhere in the
                        // list goes, not only the rows after this header.
                        items.removeAll(listRows)
                        items[position].expanded = false
                        notifyItemRangeRemoved(position + 1, listRows.size)
                        notifyItemRangeChanged(position, itemCount - listRows.size)
                    } else {
                        items.addAll(position + 1, listRows)
                        items[position].expanded = true
                        notifyItemChanged(position)
                        notifyItemRangeInserted(position + 1, listRows.size)
                        notifyItemRangeChanged(listRows.size + position, itemCount)
                    }
                }
            }
        })

        disposables.add(viewModel.sectionError.subscribe {
            // Only a true value shows the dialog, and false is ignored.
            if (it as Boolean) {
                val title = localErrorTitle
                val message = localErrorDesc
                // Without a fragment manager, no dialog is shown.
                fragmentManager?.let {
                    val builder = MessageDialog.Builder.Options().apply {
                        this.title = title
                        this.message = message
                        positiveButton = getString(R.string.close)
                    }
                    // The dialog reads its texts from these arguments
                    val dialog = MessageDialog()
                    val args = Bundle()
                    args.putString("x_title", builder.title)
                    args.putString("x_pos_btn", builder.positiveButton)
                    args.putString("x_neg_btn", builder.negativeButton)
                    args.putString("x-msg", builder.message)
                    args.putAll(builder.extras)
                    dialog.arguments = args
                    // Shown with this tag under the fragment manager found above.
                    dialog.show(it, "SphereDialogFragment")
                }
            }
        })

        // The destination is passed along with false, and nothing happens if navigator is null.
        disposables.add(viewModel.scrollSubject.subscribe { destination ->
            navigator?.createFragmentByType(destination, false)
        })

        disposables.add(viewModel.sectionStateSubject.subscribe {
            val state = it ?: return@subscribe
            // Null states are skipped, and states that arrive while the fragment is not resumed
            // are dropped rather than queued.
            if (isResumed) {
                when (state) {
                    is FaqViewModel.SectionState.Loaded -> {
                        btnContactUs.setViewVisibility(false)
                        flFooter.setViewVisibility(true)
                        // Loaded replaces every row, which also discards the expanded rows added
                        // by sectionRowsSubject.
                        sectionsAdapter.apply {
                            val value = state.rows
                            items.clear()
                            items.addAll(value)
                            notifyDataSetChanged()
                        }
                    }
                    is FaqViewModel.SectionState.Empty -> {
                        // Empty shows the contact button only when the adapter holds no rows.
                        // After a Loaded, it keeps the current list and just logs.
                        if (sectionsAdapter.itemCount == 0) {
                            btnContactUs.setViewVisibility(true)
                            flFooter.setViewVisibility(false)
                        } else {
                            Logger2.log("Not showing button, data populated")
                        }
                    }
                }
            }
        })

        // Unlike showContactUs, this adds ContactUsFragment above this one instead of replacing
        // it.
        disposables.add(viewModel.contactActionSubject.subscribe {
            if (it != null) {
                val fragment = ContactUsFragment()
                fragment.arguments = null
                activity?.supportFragmentManager?.beginTransaction()?.apply {
                    add(R.id.help_root_container, fragment, "ContactUsFragment")
                    addToBackStack("ContactUsFragment")
                    commit()
                }
            }
        })

        // Reported once each time the view is created.
        loaderLazy.value.trackSectionsViewed(true)
    }

    /**
     * replace takes this fragment's view out of the container, and popping the "ContactUsFragment"
     * back stack entry brings it back.
     */
    private fun showContactUs() {
        val fragment = ContactUsFragment()
        fragment.arguments = null
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.help_root_container, fragment, "ContactUsFragment")
            addToBackStack("ContactUsFragment")
            commit()
        }
    }
}
