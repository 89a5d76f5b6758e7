/*
 * Shows one brand's cashback details. The fragment reads a "code" and an optional "campaign" from
 * its arguments and binds its views in initView, then fills them when the view model sends a
 * ProductDetailsLoaded event to handleEvent. That handler logs an analytics event, sets up the
 * cashback row list with a show more toggle, the terms list, countdown badge, images and timeline
 * texts, and attaches the click handlers. initView must run before handleEvent, because the
 * lateinit views it touches are only assigned there and reading them earlier throws. A back-stack
 * listener is added on the parent fragment manager in initView and removed in onDestroy.
 */
package com.alsabex.selfcare.v2.racetozero.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.ui.discover.ClickHandler
import adapters.CashbackRowAdapter
import adapters.TncAdapter
import app.base.viewmodel.BaseActionViewModel
import com.bumptech.glide.Glide
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.dialogs.ActionClickListener
import com.alsabex.selfcare.v2.earnburn.view.BackStackChangeListener
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

class RTZBrandDetailsFragment : MVVMBaseFragmentV2() {

    private val layoutId = R.layout.fragment_rtz_brand_details
    /**
     * Koin creates this view model lazily on first access. getViewModel returns the same instance,
     * so the base class and handleEvent share one view model.
     */
    internal val viewModel: RTZOnboardingViewModel by viewModel()
    private lateinit var partnerRecyclerView: RecyclerView
    private lateinit var termsConditionLayout: RecyclerView
    private lateinit var brandName: TextView
    override fun getFragmentTag(): String = "RTZBrandDetailsFragment"
    override fun getScreenTitle(): String = "RTZBrandDetailsFragment"
    private lateinit var bannerImage: ImageView
    private lateinit var cashbackTitle: TextView
    lateinit var showMoreText: TextView
    private lateinit var imageTag: ImageView
    private lateinit var warningIcon: ImageView
    private lateinit var clockIcon: ImageView
    private lateinit var tncText: TextView
    private lateinit var tncLayout: ConstraintLayout
    private lateinit var tarckedDays: TextView
    private lateinit var confirmsDays: TextView
    private lateinit var shopNow: Button
    private lateinit var mainLayout: ConstraintLayout
    private lateinit var expiryText: TextView
    private lateinit var badgeContainer: ConstraintLayout
    private lateinit var showMoreLayout: ConstraintLayout
    /**
     * Assigned in initView from the "code" argument, falling back to an empty string when the key
     * is absent. Reading it before initView throws UninitializedPropertyAccessException.
     */
    internal lateinit var code: String
    /**
     * Stays null until initView runs. After that it holds the argument or an empty string, and
     * only a non-blank value reaches the analytics map.
     */
    private var campaign: String? = null
    var navigator: FragmentNavigator? = null
    private var flag = false
    internal var listener: ActionListener? = null
    /**
     * Kept in a field so the exact instance that was added can be removed again.
     */
    private var backStackListener: BackStackChangeListener? = null

    override fun getContentLayoutId(): Int = layoutId

    override fun getViewModel(): BaseActionViewModel = viewModel

    /**
     * Replaced with a new adapter each time a loaded event carries at least one cashback row.
     */
    internal var cashbackAdapter: CashbackRowAdapter? = null
    private var tncAdapter: TncAdapter? = null

    /**
     * The as? casts give null instead of throwing when the context or activity does not implement
     * the interface, so both fields can be null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ActionListener
        navigator = activity as? FragmentNavigator
    }

    /**
     * Sets up the toolbar first, then reads the arguments, then binds every view that handleEvent
     * later writes to.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle("")
        showToolbarHelp()
        setupHelpCard()

        // requireArguments throws if no bundle was set. newInstance always sets one.
        code = requireArguments().getString("code") ?: ""

        try {
            campaign = requireArguments().getString("campaign") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        partnerRecyclerView = view.findViewById(R.id.cashbackRecyclerView)
        termsConditionLayout = view.findViewById(R.id.termsConditionLayout)
        brandName = view.findViewById(R.id.brandName)
        bannerImage = view.findViewById(R.id.bannerImage)
        cashbackTitle = view.findViewById(R.id.cashbackTitle)
        showMoreText = view.findViewById(R.id.showMoreText)
        val cashbackCard = view.findViewById<ConstraintLayout>(R.id.cashbackCard)
        imageTag = view.findViewById(R.id.tag)
        warningIcon = view.findViewById(R.id.warningIcon)
        clockIcon = view.findViewById(R.id.clockIcon)
        tncText = view.findViewById(R.id.tncText)
        tncLayout = view.findViewById(R.id.tncLayout)
        tarckedDays = view.findViewById(R.id.subLabel2)
        confirmsDays = view.findViewById(R.id.subLabel3)
        shopNow = view.findViewById(R.id.bottomButton)
        mainLayout = view.findViewById(R.id.mainLayout)
        expiryText = view.findViewById(R.id.expiryText)
        badgeContainer = view.findViewById(R.id.badgeContainer)
        showMoreLayout = view.findViewById(R.id.showMoreLayout)

        // Removing the old listener before adding a new one means that if initView runs again on
        // the same instance, for example after its view is recreated, only one listener stays
        // registered.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = BackStackChangeListener(this, 1).also {
            parentFragmentManager.addOnBackStackChangedListener(it)
        }
    }

    /**
     * Removed here rather than when the view is destroyed, so the listener lasts across view
     * recreations. It pairs with the removal in initView.
     */
    override fun onDestroy() {
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroy()
    }

    /**
     * Every other event type is ignored. A loaded event whose result is null leaves all the views
     * untouched.
     */
    override fun <T> handleEvent(event: T) {

        when (event) {
            is RTZOnboardingViewModel.Result2.ProductDetailsLoaded -> {

                val productDetails = event.rtzProductDetails.result

                productDetails?.let { details ->

                    val title = details.title

                    // The third pair is null when campaign is null or blank, and filterNotNull
                    // drops it. With campaign "" the map has only the two title keys, and with
                    // campaign "x" it gains "campaignID" to "x".
                    if (title != null) {
                        ClevertapUtils.logEvent(
                            Item.BrandDetails,
                            Owner.CX,
                            arrayOf(
                                "Screen Name" to title,
                                "Item Location" to title,
                                campaign?.takeIf { it.isNotBlank() }?.let { "campaignID" to it }
                            ).filterNotNull().toMap()
                        )
                    }

                    mainLayout.visibility = View.VISIBLE

                    // When there are no rows, the list gets no adapter and the show more layout's
                    // visibility is not changed.
                    val cashbackRows = details.cashbackCatalog?.cashbackData?.rows ?: emptyList()

                    if (cashbackRows.isNotEmpty()) {
                        cashbackAdapter = CashbackRowAdapter(requireContext(), cashbackRows)
                        partnerRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                        partnerRecyclerView.adapter = cashbackAdapter
                        val itemLocation = details.title
                        // The closure captures itemLocation and cashbackRows from this event, so
                        // the tap log and the count label use the data that built the adapter.
                        showMoreLayout.setOnClickListener {
                            if (itemLocation != null) {
                                ClevertapUtils.logTap(
                                    Item.Tap,
                                    Owner.CX,
                                    mapOf(
                                        "Item Name" to "Cashin Breakdown",
                                        "Item Location" to itemLocation,
                                        "Item Type" to "Expand"
                                    )
                                )
                            }
                            // Toggles between the first two rows and all of them.
                            cashbackAdapter?.let { rows ->
                                rows.expanded = !rows.expanded
                                // A full refresh is needed because flipping expanded changes how
                                // many items the adapter reports. With 5 rows the collapsed label
                                // reads "+3 more".
                                rows.notifyDataSetChanged()
                                showMoreText.text =
                                    if (rows.expanded) "Show less" else "+${cashbackRows.size - 2} more"
                            }
                        }
                        val totalRows = cashbackRows.size
                        // For example, 2 rows hide the toggle, while 3 rows show it labelled "+1
                        // more".
                        if (totalRows > 2) {
                            showMoreLayout.visibility = View.VISIBLE
                            showMoreText.text = "+${totalRows - 2} more"
                        } else {
                            showMoreLayout.visibility = View.GONE
                        }
                    }

                    val expiry = details.countdownTitle

                    // Both null and an empty string hide the badge.
                    if (!expiry.isNullOrEmpty()) {
                        badgeContainer.visibility = View.VISIBLE
                        expiryText.text = expiry
                    } else {
                        badgeContainer.visibility = View.GONE
                    }

                    val tnc = details.tnc

                    // When tnc is null or empty, any adapter from an earlier event stays attached.
                    // The adapter also receives the title, which may be null.
                    if (!tnc.isNullOrEmpty()) {
                        tncAdapter =
                            TncAdapter(requireContext(), tnc, details.title)
                        termsConditionLayout.layoutManager = LinearLayoutManager(requireContext())
                        termsConditionLayout.adapter = tncAdapter
                    }

                    (Glide.with(bannerImage) as CircleRequestManager).load(details.brandCover).centerInside().into(bannerImage)

                    // When there is no tag image, imageTag keeps whatever it showed before.
                    val tag = details.cashbackCatalog?.cashbackData?.imageTag

                    if (tag != null) {
                        (Glide.with(imageTag) as CircleRequestManager).load(tag).centerInside().into(imageTag)
                    }

                    // The icon and the title are each applied only when present, so a missing
                    // field leaves the earlier icon or text in place.
                    val footer = details.cashbackCatalog?.footer

                    footer?.let { footerItem ->
                        footerItem.icon?.let { icon ->
                            (Glide.with(warningIcon) as CircleRequestManager).load(icon).centerInside().into(warningIcon)
                        }

                        footerItem.title?.let { tncText.text = footerItem.title }
                    }

                    val timeline = details.timeline

                    // A missing timeline or field sets null, which clears the text. By contrast,
                    // the brand name and header below keep their previous text when null.
                    tarckedDays.text = timeline?.trackedIn
                    confirmsDays.text = timeline?.confirmedIn

                    val brandTitle = details.title

                    // The same title also gates the analytics event above, so a null title skips
                    // both.
                    if (brandTitle != null) {
                        brandName.text = brandTitle
                    }

                    val header = details.cashbackCatalog?.header

                    if (header != null) {
                        cashbackTitle.text = header
                    }

                    // The footer's action opens the exclusions and terms.
                    tncLayout.setOnClickListener(ClickHandler(5, this, details))

                    // Shop now opens the redirect screen for the brand's page.
                    shopNow.setOnClickListener(ActionClickListener(2, this, details))


                    (Glide.with(clockIcon) as CircleRequestManager)
                        .load("https://cdn.example/Race%2Bto%2Bzero/Alarm+clock+(1).png")
                        .centerInside().into(clockIcon)
                }
            }

            else -> Unit
        }
    }

    /**
     * The bundle passed in should carry a "code" string and may carry a "campaign" string. Both
     * are read in initView, not here.
     */
    companion object {
        fun newInstance(bundle: Bundle) = RTZBrandDetailsFragment().apply { arguments = bundle }
    }
}
