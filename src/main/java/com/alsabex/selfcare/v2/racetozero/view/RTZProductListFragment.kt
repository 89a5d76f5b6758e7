/*
 * Shows a cashback dashboard screen: a partner grid, a progress card, a promo banner and a
 * horizontal strip of exclusive deals. When the view is built it asks the view model either to
 * create a wallet (onboarding) or to load the dashboard, and results come back through
 * handleEvent. WalletCreated chains into LoadDashboard, DashboardLoaded fills and shows or hides
 * each section, and Failure opens a retry dialog that resubmits wallet creation. Clicks hand
 * action objects to an ActionListener taken from the host in onAttach. A back press posts a
 * fragment result to the parent manager before popping the back stack.
 */
package com.alsabex.selfcare.v2.racetozero.view

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.base.viewmodel.BaseActionViewModel
import app.ui.decoration.GridSpacingDecoration
import adapters.ExclusiveDealsAdapter
import adapters.ExplorePartnersAdapter
import com.bumptech.glide.Glide
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.viewModel

class RTZProductListFragment : MVVMBaseFragmentV2() {

    // Fragment Properties
    override fun getFragmentTag(): String = RTZProductListFragment::class.java.simpleName
    override fun getScreenTitle(): String = RTZProductListFragment::class.java.simpleName

    //Layout Properties
    override fun getContentLayoutId(): Int = R.layout.fragment_r_t_z_product_list

    override fun getViewModel(): BaseActionViewModel = viewModel

    /**
     * Resolved through Koin's fragment viewModel delegate and handed to the base class by
     * getViewModel, so events submitted here return to handleEvent.
     */
    private val viewModel by viewModel<RTZOnboardingViewModel>()

    /**
     * Stays null when the host context does not implement ActionListener; every click handler then
     * does nothing, and the exclusive deals adapter is never built.
     */
    var listener: ActionListener? = null
    private var partnerAdapter: ExplorePartnersAdapter? = null
    private var exclusiveDealsAdapter: ExclusiveDealsAdapter? = null


    /**
     * Holds the "campaign" argument, or an empty string when that key is absent; a blank value is
     * left out of the analytics attributes.
     */
    private var campaignId: String? = null
    private lateinit var headerTitle: TextView
    private lateinit var seeAll: TextView
    private lateinit var partnerRecyclerView: RecyclerView
    private lateinit var exclusiveDealsRecyclerView: RecyclerView
    private lateinit var title: TextView
    private lateinit var totalAmount: TextView
    private lateinit var infoIcon: ImageView
    private lateinit var tvCashbackAmount: TextView
    private lateinit var percentageText: TextView
    private lateinit var confirmedValue: TextView
    private lateinit var pendingValue: TextView
    private lateinit var carryOverValue: TextView
    private lateinit var promoText: TextView
    private lateinit var giftIcon: ImageView
    private lateinit var historyLink: TextView
    private lateinit var promoBanner: ConstraintLayout
    private lateinit var backgroundTop: ImageView
    private lateinit var bottomButton: ConstraintLayout
    private lateinit var cashbackCard: CardView
    private lateinit var progressBar: ProgressBar
    private lateinit var learnMoreText: TextView
    private lateinit var backgroundExclusiveDeals: ImageView
    /**
     * Read from the "is_onboarding" argument; getBoolean returns false when the key is missing,
     * which selects the plain dashboard load.
     */
    private var isOnboarding = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle("Zerofy")
        showToolbarHelp()
        setupHelpCard()
        // The catch only logs a failure from requireArguments, leaving campaignId null.
        try {
            campaignId = requireArguments().getString("campaign") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        headerTitle = view.findViewById(R.id.partnerTitle)
        partnerRecyclerView = view.findViewById(R.id.partnerRecyclerView)
        exclusiveDealsRecyclerView = view.findViewById(R.id.exclusiveDeals)
        backgroundExclusiveDeals = view.findViewById(R.id.backgroundExclusiveDeals)
        backgroundTop = view.findViewById(R.id.backgroundTop)

        // System resources report the full display size, not the window size. For a 1080 px wide
        // display the deals background becomes 1080 / 0.97 = 1113 px tall, slightly taller than
        // wide.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val desiredHeightExc = (screenWidth / 0.97).toInt()
        backgroundExclusiveDeals.layoutParams.height = desiredHeightExc

        // For a 2400 px tall display the top background gets 2400 * 0.42 = 1008 px.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val desiredHeightTop = (screenHeight * 0.42).toInt()
        backgroundTop.layoutParams.height = desiredHeightTop
        // Requests a new layout pass so the changed height takes effect.
        backgroundTop.requestLayout()
        isOnboarding = requireArguments().getBoolean("is_onboarding")

        title = view.findViewById(R.id.title)
        totalAmount = view.findViewById(R.id.amountText)
        infoIcon = view.findViewById(R.id.infoIcon)
        tvCashbackAmount = view.findViewById(R.id.tvCashbackAmount)
        percentageText = view.findViewById(R.id.percentageText)
        confirmedValue = view.findViewById(R.id.amountConfirmed)
        pendingValue = view.findViewById(R.id.amountPending)
        carryOverValue = view.findViewById(R.id.amountCarry)
        giftIcon = view.findViewById(R.id.giftIcon)
        promoText = view.findViewById(R.id.promoText)
        historyLink = view.findViewById(R.id.historyLink)
        val arrowIcon = view.findViewById<ImageView>(R.id.arrowIcon)
        seeAll = view.findViewById(R.id.seeAll)
        promoBanner = view.findViewById(R.id.promoBanner)
        bottomButton = view.findViewById(R.id.bottomButton)
        cashbackCard = view.findViewById(R.id.cashbackCard)
        progressBar = view.findViewById(R.id.progressBar)
        learnMoreText = view.findViewById(R.id.learnMoreText)

        // Setting a listener replaces the view's own inset handling; returning the insets
        // unchanged passes them on without applying any padding to this view.
        ViewCompat.setOnApplyWindowInsetsListener(backgroundTop) { v, insets ->
            insets
        }

        // On the onboarding path the wallet is created first, and the WalletCreated result then
        // triggers the dashboard load in handleEvent.
        if (isOnboarding) {
            viewModel.submitAction(RTZOnboardingViewModel.Event2.CreateWallet(), false)
        } else {
            viewModel.submitAction(RTZOnboardingViewModel.Event2.LoadDashboard(), false)
        }

        // Another screen posting "rtz_onboarding_result" to the parent manager causes a reload.
        // Binding to viewLifecycleOwner removes the listener when the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "rtz_onboarding_result",
            viewLifecycleOwner
        ) { _, _ ->
            viewModel.submitAction(RTZOnboardingViewModel.Event2.LoadDashboard(), false)
        }
        // The enabled callback takes over the back press. It tells the parent through
        // "RTZ_BACK_EVENT" and then pops this fragment itself.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.setFragmentResult(
                        "RTZ_BACK_EVENT",
                        bundleOf("rtz_back_pressed" to true)
                    )
                    parentFragmentManager.popBackStack()
                }
            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast leaves listener null instead of throwing when the host is not an
        // ActionListener.
        listener = context as? ActionListener
    }

    /**
     * The when block smart-casts the generic event. Any other event type falls to the empty else
     * branch.
     */
    override fun <T : Any?> handleEvent(event: T) {

        when (event) {
            is RTZOnboardingViewModel.Result2.WalletCreated -> {
                viewModel.submitAction(RTZOnboardingViewModel.Event2.LoadDashboard(), false)
            }

            is RTZOnboardingViewModel.Result2.DashboardLoaded -> {
                val dashboard = event.rtzDashboard
                // listOfNotNull drops the campaign pair when the id is null or blank, so the
                // attribute map has either two or three entries.
                ClevertapUtils.trackEvent(
                    item = Item.RTZHomePage,
                    owner = Owner.CX,
                    attrs = listOfNotNull(
                        "Screen Name" to getString(R.string.ct_rtz_home_page),
                        "Item Location" to getString(R.string.ct_rtz_home_page),
                        campaignId?.takeIf { it.isNotBlank() }?.let { "campaignID" to it }
                    ).toMap()
                )
                // A null result leaves every view as it was before.
                dashboard.result?.let { result ->
                    setToolbarTitle(result.toolbarTitle ?: "")
                    // The partner header and grid are shown only for a non-empty list. See-all
                    // stays GONE in both branches, even though its text and click are set up.
                    if (!result.partnersData?.shopPartnersItemsList.isNullOrEmpty()) {
                        partnerRecyclerView.visibility = View.VISIBLE
                        headerTitle.visibility = View.VISIBLE
                        seeAll.visibility = View.GONE
                        result.partnersData?.let { partner ->
                            seeAll.visibility = View.GONE
                            partner.buttonTitle?.let { seeAll.text = it }
                            headerTitle.text = partner.headerTitle
                            // The adapter gets the listener even when it is null.
                            partnerAdapter =
                                partner.shopPartnersItemsList?.let { ExplorePartnersAdapter(listener, it) }
                            val spacing = resources.getDimensionPixelSize(R.dimen.grid_spacing)
                            // A two-column grid.
                            partnerRecyclerView.layoutManager = GridLayoutManager(context, 2)
                            partnerRecyclerView.adapter = partnerAdapter
                            // The dashboard can load more than once, through the result listener
                            // or WalletCreated. Without this check each load would add another
                            // spacing decoration and widen the gaps.
                            if (partnerRecyclerView.itemDecorationCount == 0) {
                                partnerRecyclerView.addItemDecoration(GridSpacingDecoration(spacing))
                            }
                            seeAll.setOnClickListener {
                                listener?.onAction(partner.action, null)
                            }
                        }
                    } else {
                        partnerRecyclerView.visibility = View.GONE
                        seeAll.visibility = View.GONE
                        headerTitle.visibility = View.GONE
                    }
                    // Without progress details, the cashback card keeps its earlier visibility and
                    // contents.
                    result.progressDetails?.let { progress ->
                        cashbackCard.visibility = View.VISIBLE
                        progress.backgroundImage?.let {
                            (Glide.with(backgroundTop) as CircleRequestManager)
                                .load(it)
                                .centerInside()
                                .into(backgroundTop)
                        }
                        // Values are used directly against the bar's maximum, which is not set
                        // here. For example, confirmed 42.6 and pending 20.2 give progress 43 and
                        // secondary 63. The fully covered case sets only the primary value to 100
                        // and leaves secondary progress unchanged.
                        if (progress.isFullyCovered) {
                            progressBar.progress = 100
                        } else {
                            progressBar.progress = progress.confirmedValue.roundToInt()
                            progressBar.secondaryProgress =
                                (progress.confirmedValue + progress.pendingValue).roundToInt()
                        }
                        title.text = progress.title
                        totalAmount.text = progress.amount
                        tvCashbackAmount.text = progress.progressAmount
                        percentageText.text = progress.pecentage
                        confirmedValue.text = progress.confirmedLegend
                        pendingValue.text = progress.pendingLegend
                        carryOverValue.text = progress.carriedOverLegend
                        promoText.text = progress.alertDescription
                        historyLink.text = progress.buttonTitle
                        learnMoreText.text = progress.learnMoretitle

                        progress.infoIcon?.let {
                            (Glide.with(infoIcon) as CircleRequestManager)
                                .load(it)
                                .centerInside()
                                .into(infoIcon)
                        }

                        // The banner is hidden when the description is null or empty. Otherwise it
                        // is shown, and its icon is loaded only when alert_icon is present.
                        if (progress.alertDescription.isNullOrEmpty()) {
                            promoBanner.visibility = View.GONE
                        } else {
                            promoBanner.visibility = View.VISIBLE
                            promoText.text = progress.alertDescription
                            progress.alert_icon?.let {
                                (Glide.with(giftIcon) as CircleRequestManager)
                                    .load(it)
                                    .centerInside()
                                    .into(giftIcon)
                            }
                        }
                        // Each load replaces the earlier click listener, so the latest progress
                        // actions are the ones used.
                        bottomButton.setOnClickListener {
                            listener?.onAction(
                                progress.action, null
                            )
                        }

                        learnMoreText.setOnClickListener {
                            listener?.onAction(
                                progress.learnMoreAction, null
                            )
                        }
                    }
                    // The deals background and list are shown only when the product list is
                    // non-empty.
                    val dealItems = result.shopExclusiveData?.shopProductsItems
                    if (!dealItems.isNullOrEmpty()) {
                        backgroundExclusiveDeals.visibility = View.VISIBLE
                        exclusiveDealsRecyclerView.visibility = View.VISIBLE
                        result.shopExclusiveData?.let { deals ->
                            deals.backgroundImage?.let {
                                (Glide.with(backgroundExclusiveDeals) as CircleRequestManager)
                                    .load(it)
                                    .centerInside()
                                    .into(backgroundExclusiveDeals)
                            }
                            deals.shopProductsItems?.let { items ->
                                exclusiveDealsAdapter = listener?.let { ExclusiveDealsAdapter(it, items) }
                                // A horizontal, non-reversed list.
                                exclusiveDealsRecyclerView.layoutManager =
                                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                                exclusiveDealsRecyclerView.adapter = exclusiveDealsAdapter
                            }
                        }
                    } else {
                        backgroundExclusiveDeals.visibility = View.GONE
                        exclusiveDealsRecyclerView.visibility = View.GONE
                    }
                    // The info icon sends the help action, which may be null when helpData is
                    // absent.
                    infoIcon.setOnClickListener {
                        listener?.onAction(result.helpData?.helpAction, null)
                    }

                }
            }

            is RTZOnboardingViewModel.Result2.Failure -> {
                // Every Failure result is tracked as a wallet creation failure, whether it came
                // from CreateWallet or LoadDashboard.
                ClevertapUtils.trackEvent(
                    item = Item.WalletCreationFailure,
                    owner = Owner.CX,
                    attrs = mutableMapOf(
                        "Screen Name" to getString(R.string.ct_rtz_wallet_creation_failure),
                        "Item Location" to getString(R.string.ct_rtz_wallet_creation_failure)
                    )
                )
                val context = requireContext()
                val message = event.error
                // Each failure builds a new dialog from popup_error. The transparent window
                // background lets the layout's own shape show, and wrap_content sizes the window
                // to that layout.
                val dialog = Dialog(context)
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.popup_error, null)

                dialog.setContentView(view)
                dialog.setCancelable(true)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                // Retry closes the dialog and submits CreateWallet, which on success chains into
                // LoadDashboard.
                view.findViewById<Button>(R.id.btnRetry)
                    .setOnClickListener {
                        dialog.dismiss()
                        viewModel.submitAction(RTZOnboardingViewModel.Event2.CreateWallet(), false)
                    }
                dialog.show()

            }


            else -> {}
        }
    }

    /**
     * Creates the fragment with its arguments bundle.
     */
    object Factory {

        fun newInstance(data: Bundle?): RTZProductListFragment {
            val fragment = RTZProductListFragment()
            // The bundle should not be null, because initView calls requireArguments for
            // "is_onboarding" outside any try block and would throw.
            fragment.arguments = data
            return fragment
        }
    }


}
