/*
 * Shows the multi-SIM pre-checkout screen, where the user picks how many SIMs to add and sees the
 * resulting plan summary and prices. initView asks the shared MultiSimViewModel to check
 * eligibility, and the EligibilityLoaded event in handleEvent fills the headers, the SIM counter
 * and the plan summary. A counter subscription then recomputes the labels and prices on every pick
 * through getCurrentPriceText and getThereafterPriceText. Those two methods read the stored
 * eligibility and hasCurrentSims, so handleEvent must set both before they run. The subscription
 * is cleared on each reload and in onDestroyView.
 */
package com.alsabex.selfcare.v2.multisim.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.sim.ExistingSimSuffix
import app.sim.NewSimSuffix
import com.alsabex.commonui.views.PlanSummaryView
import com.alsabex.selfcare.discover.landing.DiscoverLandingActionListener
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.ui.widget.IntegerCounterView
import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.sim.SimPlanPage

class AddMultiSimFragment : MVVMBaseFragmentV2() {

    override fun getFragmentTag() = "AddMultiSimsFragment"

    override fun getScreenTitle() = "AddMultiSimsFragment"

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_add_multi_sims
    }

    lateinit var planSummary: PlanSummaryView
    lateinit var btnContinue: Button
    lateinit var txtCurrentSimCount: TextView
    lateinit var componentSimCount: ConstraintLayout
    lateinit var simCountSubtext: TextView
    lateinit var textMultiSimInfo: TextView
    lateinit var productCounter: IntegerCounterView
    lateinit var txtMaxSimCounter: TextView
    lateinit var txtSimSelectionHeader: TextView
    lateinit var simSelectionHeaderLeft: TextView
    lateinit var simSelectionHeaderRight: TextView

    /**
     * Binds every lateinit view before submitting the eligibility check, because handleEvent
     * writes to all of them when the result arrives.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        planSummary = view.findViewById(R.id.planSummary)
        btnContinue = view.findViewById<Button>(R.id.button).apply {
            visibility = View.VISIBLE
            text = getString(R.string.continue_)
        }
        componentSimCount = view.findViewById(R.id.component_sim_count)
        txtCurrentSimCount = view.findViewById(R.id.value)
        simCountSubtext = view.findViewById(R.id.subtitle)
        textMultiSimInfo = view.findViewById(R.id.textMultiSimInfo)
        productCounter = view.findViewById(R.id.product_counter)
        txtMaxSimCounter = view.findViewById(R.id.txtMaxSimCounter)
        txtSimSelectionHeader = view.findViewById(R.id.sim_count_header)
        simSelectionHeaderLeft = view.findViewById(R.id.sim_selection_header_left)
        simSelectionHeaderRight = view.findViewById(R.id.sim_selection_header_right)

        planSummary.rootLayout.setBackgroundResource(R.drawable.bg_multi_sim_plan_view_base)
        val gradientPrimaryColor = ContextCompat.getColor(planSummary.context, R.color.circlesSeconday_07)
        planSummary.tileText.setBackgroundColor(gradientPrimaryColor)

        // The result comes back through handleEvent as
        // MultiSimViewModel.ViewState.EligibilityLoaded.
        viewModel.submitAction(MultiSimViewModel.Intent2.CheckEligibility(false), false)

        ClevertapUtils.trackEvent(Item.MultiSimPreCheckout, Owner.Growth, null)
    }

    companion object FragmentFactory {
        const val NO_SIM_COUNT = 0
        /**
         * The given bundle, which may be null, becomes the fragment's arguments unchanged.
         */
        fun newInstance(navigationInfo: Bundle?): AddMultiSimFragment {
            val fragmentAddMultiSim = AddMultiSimFragment()
            fragmentAddMultiSim.arguments = navigationInfo
            return fragmentAddMultiSim
        }
    }

    /**
     * Koin's sharedViewModel takes the view model from the host activity, so other fragments of
     * that activity see the same instance and its stateHolder.
     */
    internal val viewModel: MultiSimViewModel by sharedViewModel()
    override fun getViewModel(): MultiSimViewModel = viewModel

    /**
     * Holds only the counter subscription, which is created in handleEvent.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onDestroyView() {
        // Stops the counter subscription so it no longer writes to views that are being torn down.
        disposables.clear()
        super.onDestroyView()
    }
    /**
     * Set from the last EligibilityLoaded event and read by both price methods. A null response
     * leaves it null, so both price methods then return an empty string.
     */
    private var eligibility: SimPlanPage? = null
    /**
     * Starts at 1 to match the first entry of the counter list, so the first summary and prices
     * use one selected SIM until the counter emits.
     */
    var selectedSimCount: Int = 1
    private var maxSimCount: Int = 1
    private var currentSimCount: Int = 0
    /**
     * Chooses the price formula, the summary layout and whether the thereafter price is hidden.
     * Only handleEvent sets it, and only to true.
     */
    var hasCurrentSims: Boolean = false


    override fun <T> handleEvent(event: T) {
         when (event) {
            is MultiSimViewModel.ViewState.EligibilityLoaded -> {
                // A null response still overwrites eligibility on the next line, but none of the
                // views are updated.
                val config = event.multiSimEligibilityResponse

                eligibility = config

                if (config != null) {

                    setToolbarTitle(config.pageTitle)
                    // Only used to work out how many more SIMs the counter may offer.
                    maxSimCount = config.maxAllowed

                    currentSimCount = config.activeSimCount
                    // Any response with at least one active SIM switches the screen into its
                    // existing-SIMs layout.
                    if (currentSimCount > 0) hasCurrentSims = true

                    // Set the header labels from response
                    simSelectionHeaderLeft.text = config.simSelectionHeaderLeft
                    simSelectionHeaderRight.text = config.simSelection.label

                    // Set proper plural for current sim labels
                    val currentLabel = if (currentSimCount > 1) {
                        getString(R.string.sims)
                    } else {
                        getString(R.string.sim)
                    }
                    txtCurrentSimCount.text = "${currentSimCount} ${currentLabel}"

                    // Available sims & counter
                    txtSimSelectionHeader.text = config.simSelection.pickerHeader
                    // Only show current sims component if user has existing sims
                    componentSimCount.visibility = when (hasCurrentSims) {
                        true -> View.VISIBLE
                        else -> View.GONE
                    }
                    txtMaxSimCounter.text = config.simSelection.description

                    val arrayListHorizontal: ArrayList<Int> = arrayListOf()

                    // Calculate available sim count (maxSimCount - currentSimCount)
                    val availableSimCount = maxSimCount - currentSimCount

                    // Start from 1 since default selection is 1
                    (1 .. availableSimCount).forEach {
                        arrayListHorizontal.add(it)
                    }

                    productCounter.setList(arrayListHorizontal)

                    // Each time counter changes update the total sim label and prices
                    disposables.clear()
                    // ofType keeps only Int emissions from the counter's selection subject. Each
                    // value is the chosen count of new SIMs.
                    disposables.add(IntegerCounterView.Subjects.selectionSubject.ofType(Int::class.javaObjectType)
                        .subscribe {
                            selectedSimCount = it
                            val total = selectedSimCount

                            val totalSimsLabels = config.summaryInfo.newSimSuffix
                            // Set proper plural for total selected sims label
                            val totalSimLabel = if (total > 1) {
                                totalSimsLabels.multipleSim
                            } else {
                                totalSimsLabels.oneSim
                            }
                            val totalSimCount = "${total} ${totalSimLabel}"
                            ((planSummary.adapter).items[1]) = totalSimCount
                            planSummary.adapter.notifyDataSetChanged()

                            // Prices are keyed by the total SIM count. Example: 2 active plus 1
                            // selected looks up the tier whose simSeq is 3.
                            val totalPrice = getCurrentPriceText(selectedSimCount + currentSimCount)
                            planSummary.tileText.text = totalPrice

                            val totalThereafterText = getThereafterPriceText(selectedSimCount + currentSimCount)
                            planSummary.thereafterPriceView.text = totalThereafterText

                        })

                    // Build planItems
                    val planItems = mutableListOf<String>()
                    // Set all values available
                    planItems.addAll(config.summaryInfo.texts)

                    // If has current sims, show the current sims first and the selected sims second
                    if (hasCurrentSims) {
                        val currentSimLabels = config.summaryInfo.existingSimSuffix
                        val currentSimText = if (currentSimCount > 1) {
                            currentSimLabels.multipleSim
                        } else {
                            currentSimLabels.oneSim
                        }
                        val currentSimCountText =
                            "${currentSimCount} ${currentSimText}"
                        // The existing-SIM line goes first, and the selected-SIM line follows at
                        // index 1.
                        planItems.add(0, currentSimCountText)

                        val totalSimsLabels = config.summaryInfo.newSimSuffix
                        // Set proper plural for total selected sims label
                        val totalSimLabel = if (selectedSimCount > 1) {
                            totalSimsLabels.multipleSim
                        } else {
                            totalSimsLabels.oneSim
                        }
                        val totalSimCountText = "$selectedSimCount $totalSimLabel"
                        planItems.add(1, totalSimCountText)
                    } else {
                        val totalSimsLabels = config.summaryInfo.newSimSuffix
                        // Set proper plural for total selected sims label
                        val totalSimLabel = if (selectedSimCount > 1) {
                            totalSimsLabels.multipleSim
                        } else {
                            totalSimsLabels.oneSim
                        }
                        val totalSimCountText = "${selectedSimCount} ${totalSimLabel}"
                        // Add SIMs info in second position
                        planItems.add(1, totalSimCountText)
                    }

                    // Calculate price based on SIM count with additional cost
                    val totalPrice = getCurrentPriceText(selectedSimCount + currentSimCount)
                    val totalThereafterText = getThereafterPriceText(selectedSimCount + currentSimCount)

                    // When the user already has SIMs, the thereafter price is hidden, because the
                    // title then already shows a monthly price.
                    planSummary.bindPlanWithPrice(
                        badge = config.summaryInfo.headerImage,
                        planDetailsList = ArrayList(planItems),
                        title = totalPrice,
                        tickIcon = config.summaryInfo.textsLeftSideIcon,
                        hideThereafterPrice = hasCurrentSims,
                        thereafterPrice = totalThereafterText)

                    // Kept on the shared view model's stateHolder for later reads through the same
                    // view model.
                    viewModel.stateHolder.product_banner_image_url = config.summaryInfo.headerImage
                    viewModel.stateHolder.tickIcon = config.summaryInfo.textsLeftSideIcon

                    // Update the text of the simCountSubtext using the description
                    simCountSubtext.text = config.simSelectionHeaderSubtitle

                    // Hide simCountSubtext if user has no current sims
                    if (!hasCurrentSims) {
                        simCountSubtext.visibility = View.GONE
                    }

                    // Set text from eligibility response
                    textMultiSimInfo.text = config.promotonText


                    btnContinue.text = config.bottomStickyText
                    // The pre-checkout values are stored and the delivery details step is opened
                    // when the button is clicked, so the latest counter value is used.
                    btnContinue.setOnClickListener(DiscoverLandingActionListener(7, this@AddMultiSimFragment))

                }
            }

        }
    }


    /**
     * Uses the price tier whose simSeq equals i exactly. If no tier matches, the result is an
     * empty string. If several match, the last one wins.
     */
    fun getCurrentPriceText(i: Int): String {
        var totalPrice = ""

        // Returns an empty string when eligibility is still null.
        eligibility?.apply {
            var basedPlanPrice = 0.0
            var currentPlanPrice = 0.0

            this.discountedPrice.forEach {
               if (it.simSeq == i) {
                   // With existing SIMs: simSeq times addonPrice, minus (simSeq − 1) times
                   // discount. Example: addonPrice 10, simSeq 3, discount 2 gives 30 − 4 = 26.0,
                   // formatted as "<currency> 26.0/mo".
                   if (hasCurrentSims) {
                       basedPlanPrice = (it.simSeq * addonPrice)
                           .minus((it.simSeq - 1) * it.discount)
                       currentPlanPrice = basedPlanPrice
                   } else {
                       // Without existing SIMs, only i − 1 SIMs are charged at addonPrice before
                       // the discount. Example: the same tier gives 20 − 4 = 16.0, followed by
                       // firstMonthText.
                       basedPlanPrice = (i - 1) * addonPrice
                       currentPlanPrice = basedPlanPrice
                           .minus((it.simSeq - 1) * it.discount)
                   }

                   // Set price using the rate
                   if (hasCurrentSims) {
                       totalPrice =
                           "${summaryInfo.currency} $currentPlanPrice" +
                                   "/mo"
                   } else {
                       totalPrice =
                           "${summaryInfo.currency} $currentPlanPrice " +
                                   "${summaryInfo.firstMonthText}"
                   }
               }
            }
        }
        return totalPrice
    }


    /**
     * Looks up the same simSeq tier as getCurrentPriceText, but always charges all simSeq SIMs
     * whatever hasCurrentSims is. Example: addonPrice 10, simSeq 3, discount 2 gives 26.0 followed
     * by afterFirstMonthText. It returns an empty string when eligibility is null or no tier
     * matches, and the last matching tier wins.
     */
    fun getThereafterPriceText(i:Int): String {
        var thereafterPriceText = ""
        eligibility?.apply {
            this.discountedPrice.forEach {
                if (it.simSeq == i) {
                    val totalCurrentPlanPrice = it.simSeq * addonPrice
                    val currentPlanPrice =
                        totalCurrentPlanPrice.minus(
                            (it.simSeq - 1) * it.discount
                        )
                    // Set price using the rate
                    thereafterPriceText = "" +
                            "${summaryInfo.currency} $currentPlanPrice " +
                            "${summaryInfo.afterFirstMonthText}"
                }
            }
        }
        return thereafterPriceText
    }

}
