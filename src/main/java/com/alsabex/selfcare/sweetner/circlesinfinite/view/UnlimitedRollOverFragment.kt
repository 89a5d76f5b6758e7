/*
 * Shows the unlimited data rollover page: it inflates the layout, binds a breakdown list and a
 * banner pager, and hands clicks and LiveData changes to external listener and observer classes,
 * each built with an integer and this fragment. The page loads through the view model on every
 * onResume and on swipe refresh. onStop asks the activity-scoped dashboard view model to subscribe
 * again. The companion object builds the popup dialogs. A deeplink popup targets this fragment
 * with request code 123, so onActivityResult can dismiss it and pass the returned deeplink string
 * to the host's FragmentNavigator.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import analytics3.ActionListener
import app.dialog.MessageDialog
import com.alsabex.api.model.account.PopupModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.view.cards.CardUpdateObserver
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.discover.landing.DiscoverLandingActionListener
import com.alsabex.selfcare.discover.landing.DiscoverLandingClickListener
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener
import com.alsabex.selfcare.noncircles.ui.velrivel.ResultObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ObserverDispatcher3
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.unlimiteddata.rollover.view.RolloverHeaderAdapter
import com.alsabex.selfcare.unlimiteddata.rollover.view.RolloverListAdapter
import com.alsabex.selfcare.unlimiteddata.rollover.view.RolloverPopupDialog
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.LogWriter

/**
 * Extends BaseFragment, whose createContentView wraps the inflated layout and whose title and tag
 * hooks are overridden below.
 */
class UnlimitedRollOverFragment : BaseFragment() {

    /**
     * Resolved through the Koin viewModel() delegate. Its rolloverPage, loadProgressVisibility,
     * popup and errorEvent LiveData feed the observers registered in onViewCreated.
     */
    val viewModel: UnlimitedDataRollOverViewModel by viewModel()
    /**
     * Built in onCreateView from the breakdown items present at that moment, which are null if the
     * page has not loaded yet.
     */
    lateinit var viewAdapter: RolloverListAdapter
    /**
     * Backs viewPager2. Its image loader lambda calls requireActivity when it runs, so it only
     * works while the fragment is attached.
     */
    lateinit var bannerPagerAdapter: RolloverHeaderAdapter

    /**
     * If still showing, showDialogWithDeeplink dismisses it before opening a new popup.
     */
    var dialog3: RolloverPopupDialog? = null
    /**
     * Holds the last deeplink popup, so onActivityResult can dismiss it when the result for code
     * 123 arrives.
     */
    private var sphereDialogFragment: MessageDialog? = null
    /**
     * Set only when the host context implements FragmentNavigator. It stays null otherwise, and
     * deeplinks returned by the popup are then ignored.
     */
    private var popupListener: FragmentNavigator? = null
    /**
     * The as? cast leaves this null when the host does not implement ActionListener.
     */
    var hostCallback: ActionListener? = null

    /**
     * These lateinit views are bound in onCreateView. Reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headerTitle: TextView
    lateinit var headerSubTitle: TextView
    lateinit var headerDescription: TextView
    lateinit var notificationPopup: TextView
    lateinit var tvSubscribe: TextView
    lateinit var tvShareToIG: TextView
    private lateinit var termsView: TextView
    lateinit var tvLearnMore: TextView
    lateinit var unsubscribe: TextView
    lateinit var footerView: TextView
    lateinit var tvListTitle: TextView
    private lateinit var tvFeedback: TextView

    lateinit var refreshView: SwipeRefreshLayout

    private lateinit var viewPager2: ViewPager2
    private lateinit var tabLayout: TabLayout

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            popupListener = context
        }
        hostCallback = context as? ActionListener
    }

    /**
     * Returns the same literal as getFragmentTag, while the toolbar title comes from a string
     * resource.
     */
    override fun getScreenTitle(): String = "UnlimitedRolloverFragment"

    override fun getToolbarTitle(): String? = getString(R.string.unlimited_data_rollover)

    override fun getFragmentTag(): String {
        return "UnlimitedRolloverFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the view is wrapped by createContentView, and
        // that wrapper is what gets returned.
        val view =
            inflater.inflate(R.layout.fragment_unlimited_rollover, container, false).apply {
                notificationPopup = findViewById(R.id.notification_popup)
                tvSubscribe = findViewById(R.id.tvSubscribe)
                tvShareToIG = findViewById(R.id.share_on_ig)
                termsView = findViewById(R.id.tvTerms)
                tvLearnMore = findViewById(R.id.tvLink)
                unsubscribe = findViewById(R.id.tvDeactivate)
                footerView = findViewById(R.id.tvFooter)
                tvListTitle = findViewById(R.id.tvListTitle)
                tvFeedback = findViewById(R.id.tvFeedback)
                headerTitle = findViewById(R.id.header_title)
                headerSubTitle = findViewById(R.id.header_sub_title)
                headerDescription = findViewById(R.id.header_description)
                refreshView = findViewById(R.id.refreshView)
                viewPager2 = findViewById(R.id.viewPager2)
                tabLayout = findViewById(R.id.tabLayout)

            }
        //initilise view adapter
        val data = viewModel.rolloverPage.value?.dataBreakdown?.breakdownItems
        viewAdapter = RolloverListAdapter(data)

        //initilise banner view adapter
        bannerPagerAdapter = RolloverHeaderAdapter(bannerImageProvider = {
            GlideUtils.with(requireActivity())
        })

        //init recycle view
        val linearLayoutManager = LinearLayoutManager(activity)
        // The !! throws a NullPointerException if the layout lacks this id, rather than failing
        // later.
        view.findViewById<RecyclerView>(R.id.circles_infinite_activate)!!.apply {
            layoutManager = linearLayoutManager
            adapter = viewAdapter
        }

        // Each click goes to a separate listener class that receives an integer and this fragment.
        // The handling lives in those classes, not here.
        tvLearnMore.setOnClickListener(DispatchingClickListener(3, this))
        tvFeedback.setOnClickListener(ActionClickListener(2, this))
        unsubscribe.setOnClickListener(DiscoverLandingClickListener(3, this))
        tvSubscribe.setOnClickListener(DiscoverLandingActionListener(1, this))
        tvShareToIG.setOnClickListener(ClickDispatcher(2, this))

        // Sends the same location string as both itemLocation and itemName.
        viewModel.trackScreenDisplay(
            itemLocation = getString(R.string.ul_item_unlimted_page_location),
            itemName = getString(R.string.ul_item_unlimted_page_location),
            itemType = getString(R.string.ul_item_Type)
        )

        // The returned wrapper, not the inflated view, becomes the fragment's root view.
        return createContentView(inflater, view, container, false, null)
    }


    /**
     * Observers use viewLifecycleOwner, so they are removed with the view and are not registered
     * twice after the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ClickStreamTracker.trackPage(
            R.string.rollover_instrumentation_3,
            UserAction.viewLoaded,
            ViewIdentifierType.unlimitedDataRollover
        )

        // Every new rolloverPage value is passed to ObserverDispatcher3 together with this
        // fragment.
        viewModel.rolloverPage.observe(viewLifecycleOwner, ObserverDispatcher3(1, this))

        // A pull-to-refresh runs the same load that onResume triggers.
        refreshView.setOnRefreshListener {
            viewModel?.getUnlimitedRollOverPage()
        }

        // LoadingObserver receives the root view, so it can reach views beyond the fields above.
        viewModel.loadProgressVisibility.observe(viewLifecycleOwner, LoadingObserver(view, this))

        viewModel.popup.observe(viewLifecycleOwner, CardUpdateObserver(5, this))

        viewModel.errorEvent.observe(viewLifecycleOwner, ResultObserver(1, this))

        // The adapter must be set before TabLayoutMediator.attach, which throws
        // IllegalStateException if ViewPager2 has no adapter.
        viewPager2.adapter = bannerPagerAdapter
        // The empty strategy leaves tabs without text, so they act only as page indicators.
        TabLayoutMediator(
            tabLayout,
            viewPager2,
            TabConfigurationStrategy { tab: TabLayout.Tab?, position: Int -> }).attach()
        viewPager2.apply {
            registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewModel?.apply {
                        // The ?. guards only a null list or a null item. get still throws if the
                        // position exceeds the banner list. For example, position 0 is logged as
                        // pageNumber "1".
                        rolloverPage.value?.banners?.get(position)?.let {
                            ClickStreamTracker.trackPage(
                                R.string.rollover_instrumentation_4,
                                UserAction.click,
                                ViewIdentifierType.unlimitedDataRollover,
                                extras = mapOf(
                                    "subtitle" to it.subtitle.toString(),
                                    "title" to it.title.toString(),
                                    "pageNumber" to "${position.plus(1)}"
                                )
                            )
                        }
                    }
                }
            })
        }

        // Carousel or Rollover Header
        val viewRollOverHeader = view.findViewById<View>(R.id.roll_over_header)
        val viewRollOverCarouselHeader = view.findViewById<View>(R.id.roll_over_corousel_header)
        // The feature flag makes exactly one of the two headers visible and removes the other from
        // layout.
        if (FeatureFlags.getInstance().isRollOverHeaderCarouselEnabled()) {
            viewRollOverCarouselHeader.visibility = View.VISIBLE
            viewRollOverHeader.visibility = View.GONE
        } else {
            viewRollOverCarouselHeader.visibility = View.GONE
            viewRollOverHeader.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on every resume, including a return from a dialog or another screen, so the page is
     * always reloaded.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getUnlimitedRollOverPage()
    }

    override fun onStop() {
        // Runs before super.onStop, while requireActivity inside refreshDashboard still has an
        // activity.
        refreshDashboard()
        super.onStop()
    }

    /**
     * ViewModelProvider returns the activity's existing DashBoardViewModel if there is one, and
     * uses the factory only to create the first instance. The repository is injected lazily and is
     * resolved only when the factory needs it.
     */
    private fun refreshDashboard() {
        val dashboardRepository: DashboardRepository by inject()
        val factory =
            DashBoardViewModel.Factory(
                dashboardRepository
            )
        ViewModelProvider(
            requireActivity(),
            factory
        )
            .get(DashBoardViewModel::class.java).subscribeDashboard()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 123 is the request code that showDialogWithDeeplink passes to setTargetFragment.
            123 -> {
                sphereDialogFragment?.dismiss()
                // A deeplink is forwarded only for RESULT_OK with non-null data that carries
                // popup_extras inside the x_base_bundle bundle.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.extras?.getBundle("x_base_bundle")?.getString(
                        "popup_extras"
                    )?.let { it ->
                        popupListener?.handleEvent(it, null)
                    }
                }
            }

        }
    }

    companion object {
        const val DEFAULT_ARG_FLAG = 0

        /**
         * A null bundle leaves the fragment without arguments.
         */
        fun newInstance(bundle: Bundle?) = UnlimitedRollOverFragment().apply {
            arguments = bundle
        }

        /**
         * A null model skips the dialog, but the page still reloads and the dashboard is still
         * refreshed.
         */
        fun showDialogWithDeeplink(
            model: PopupModel?,
            fragment: UnlimitedRollOverFragment
        ) {
            fragment.dialog3?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
            model?.let { response ->
                val options = MessageDialog.Builder.Options().apply {
                    title = response.title
                    message = response.message
                    // Falls back to the close label. If the fragment has no context, the button
                    // text is null.
                    positiveButton = response.buttonTitle ?: fragment.context?.getString(
                        R.string.close
                    )
                    // The deeplink is stored under popup_extras, the key that onActivityResult
                    // later reads back.
                    extras = Bundle().apply {
                        putString("popup_extras", response.deeplink)
                    }
                }
                val dialog = MessageDialog()
                // The Options values are copied by hand into these argument keys. showInfoDialog
                // writes the same key set.
                dialog.arguments = Bundle().apply {
                    putString("x_title", options.title)
                    putString("x_pos_btn", options.positiveButton)
                    putString("x_neg_btn", options.negativeButton)
                    putString("x-msg", options.message)
                    putAll(options.extras)
                }
                // The target fragment and code 123 route the dialog's result back to this
                // fragment's onActivityResult.
                dialog.setTargetFragment(fragment, 123)
                fragment.sphereDialogFragment = dialog
                LogWriter.showDialogFragment(fragment, dialog, "SphereDialogFragment")

            }
            // Runs whether or not a popup was shown.
            fragment.viewModel.getUnlimitedRollOverPage()
            fragment.refreshDashboard()
        }

        /**
         * A null title falls back to the oops string, and a null message falls back to the
         * unknown-error string. fragment.getString throws if the fragment is not attached. This
         * dialog has no target fragment and is not stored in sphereDialogFragment, so
         * onActivityResult never dismisses it.
         */
        fun showInfoDialog(
            fragment: UnlimitedRollOverFragment,
            dialogTitle: String? = null,
            dialogMessage: String? = null
        ) {
            // handle error
            val options = MessageDialog.Builder.Options().apply {
                title = dialogTitle ?: fragment.getString(
                    R.string.oops
                )
                message = dialogMessage ?: fragment.getString(
                    R.string.dialog_error_message_unknown
                )
                positiveButton = fragment.getString(R.string.close)
            }
            val dialog = MessageDialog()
            dialog.arguments = Bundle().apply {
                putString("x_title", options.title)
                putString("x_pos_btn", options.positiveButton)
                putString("x_neg_btn", options.negativeButton)
                putString("x-msg", options.message)
                putAll(options.extras)
            }
            LogWriter.showDialogFragment(
                fragment,
                dialog,
                "SphereDialogFragment"
            )
        }
    }
}
