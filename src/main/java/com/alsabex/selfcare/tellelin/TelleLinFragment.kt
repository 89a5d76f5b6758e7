/*
 * Shows the plan page, wires its buttons to the TelleLinViewModel shared with the activity, and
 * renders page data through LiveData observers. onCreateView finds the views, builds the list
 * adapter from any page data the view model already caches, and sets the click handlers.
 * onViewCreated registers the page, loading, popup and error observers and then requests the page.
 * onStop asks the activity-scoped DashBoardViewModel to subscribe to the dashboard again.
 */
package com.alsabex.selfcare.tellelin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.fbrc.TelleLinRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.view.cards.CardUpdateObserver
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.discover.landing.ViewObserver
import com.alsabex.selfcare.discover.movies.DiscoverScreenObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SelfCareUtils
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TelleLinFragment : BaseFragment() {

    companion object {

        const val DEFAULT_ZERO = 0

        object Factory {

            /**
             * The bundle becomes the fragment's arguments, so it is kept when the system recreates
             * the fragment; null leaves the arguments unset.
             */
            fun newInstance(arguments: Bundle?): TelleLinFragment {
                return TelleLinFragment().apply {
                    this.arguments = arguments
                }
            }
        }
    }

    val viewModel: TelleLinViewModel by sharedViewModel()
    /**
     * Created on first access only, which is the first tap on learn more, where it supplies the
     * SDK app id and key.
     */
    val remoteConfig by lazy {
        FirebaseHelper.create(TelleLinRC::class.java)
    }

    private var listener: FragmentNavigator? = null

    lateinit var viewAdapter: TelleLinAdapter

    private var presenter: TelleLinBinder? = null

    private val socialDispatcher = SocialShareDispatcher()

    lateinit var headerTitleView: TextView

    lateinit var cardHeaderView: TextView

    lateinit var cardTitleView: TextView

    lateinit var cardDescView: TextView

    lateinit var planDetailsList: RecyclerView

    lateinit var planRateView: TextView

    lateinit var cardFootNoteView: TextView

    private lateinit var learnMoreView: TextView

    lateinit var termsView: TextView

    lateinit var refreshLayout: SwipeRefreshLayout

    lateinit var upgradeButton: TextView

    private lateinit var giveFeedbackView: TextView

    lateinit var shareOnIgView: TextView

    override fun getScreenTitle(): String {
        return "TelleLinFragment"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.dream_plan)
    }

    override fun getFragmentTag(): String {
        return "TelleLinFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements FragmentNavigator; otherwise it stays
        // null.
        if (context is FragmentNavigator) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View
        rootView = inflater.inflate(R.layout.fragment_dream_plan, container, false)
        // Reads the cached value at view creation, so this is null when no page has been loaded
        // yet, and the adapter is built with whatever is there.
        val planDetails = viewModel?.telleLinPage?.value?.data?.basePlanDetails

        viewAdapter = TelleLinAdapter(planDetails)

        headerTitleView = rootView.findViewById(R.id.tvHeaderTitle)

        cardHeaderView = rootView.findViewById(R.id.tvCardHeader)

        cardTitleView = rootView.findViewById(R.id.tvCardTitle)

        cardDescView = rootView.findViewById(R.id.tvCardDesc)

        planDetailsList = rootView.findViewById(R.id.planDetails)

        planRateView = rootView.findViewById(R.id.planRate)

        cardFootNoteView = rootView.findViewById(R.id.cardFootNote)

        learnMoreView = rootView.findViewById(R.id.learn_more)

        termsView = rootView.findViewById(R.id.terms)

        upgradeButton = rootView.findViewById(R.id.tvSubscribe)

        giveFeedbackView = rootView.findViewById(R.id.tvGiveFeedBack)

        shareOnIgView = rootView.findViewById(R.id.share_on_ig)

        refreshLayout = rootView.findViewById(R.id.refreshView)

        // Observers use viewLifecycleOwner, so they are removed when this view is destroyed and
        // are not duplicated when the view is rebuilt.
        viewModel.closeRequested.observe(viewLifecycleOwner,
            DiscoverScreenObserver(1, this))

        upgradeButton.setOnClickListener { viewModel.onTelleLinRequested(it.context) }

        giveFeedbackView.setOnClickListener {

            SelfCareUtils.sendSupportEmail(it.context, getString(R.string.give_feedback), "")
        }

        learnMoreView.setOnClickListener {

            // The popup message combines the remote-config app id and key with the page URL
            // string, and the view model then shows it.
            val result = TelleLinPopUpMessage(remoteConfig.sdkAppId,
                remoteConfig.sdkAppKey, requireContext().getString(R.string.dream_plan_page_url))

            viewModel.showPopupMessage(it.context, result)
        }

        shareOnIgView.setOnClickListener {

            /**
             * Share only if it contains the view of [R.id.foreground_layout] else, take the root view
             */
            termsView.visibility = View.INVISIBLE

            // Hiding the terms first keeps them out of the captured image; the callback below
            // makes them visible again.
            val screenShot = it.rootView.findViewById<View>(R.id.foreground_layout)
                ?: it.rootView
            socialDispatcher.socialShare(it.context, screenShot) {
                /**
                 * Show the terms again after sharing
                 */
                termsView.visibility = View.VISIBLE
            }
        }

        // This is the same RecyclerView already held in planDetailsList; it gets a vertical
        // LinearLayoutManager and the adapter built above.
        rootView.findViewById<RecyclerView>(R.id.planDetails).also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = viewAdapter
        }
        return createContentView(inflater, rootView, container, false, null)
    }

    override fun onStop() {
        super.onStop()
        /**
         * Refresh the dashboard data of the activity
         */
        val dashboardRepository: DashboardRepository by inject()
        // ViewModelProviders.of on the activity returns the existing DashBoardViewModel if one is
        // there, so the factory and injected repository are used only when none exists yet.
        ViewModelProviders.of(requireActivity(), DashBoardViewModel.Factory(dashboardRepository))
            .get(DashBoardViewModel::class.java)
            .subscribeDashboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page-load event is sent each time the view is created, including when the user
        // returns to the screen.
        ClickStreamTracker.trackPage(R.string.dream_plan_page_loaded, actionType = UserAction.viewLoaded, identifierType = ViewIdentifierType.telleLin)

        viewModel.telleLinPage.observe(viewLifecycleOwner,
            CardUpdateObserver(2, this))

        // A swipe reloads the page through getTelleLinPage, as the initial load below does.
        refreshLayout.setOnRefreshListener(viewModel::getTelleLinPage)

        // The loading observer is given the progress bar and this fragment, and it is driven by
        // pageVisibility.
        viewModel.pageVisibility.observe(viewLifecycleOwner, TelleLinLoadingObserver(
            view.findViewById<ProgressBar>(R.id.progressBar), this))

        viewModel.popup.observe(viewLifecycleOwner,
            ViewObserver(2, this))

        viewModel.error.observe(viewLifecycleOwner,
            FragmentObserver(0, this))

        // The request runs after all observers are registered, so its loading state, result and
        // errors reach them. Because it runs on every view creation, the page is fetched again
        // whenever the view is rebuilt.
        viewModel.getTelleLinPage()
    }
}
