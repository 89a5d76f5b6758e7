/*
 * Runs a three-step chain of view model requests: an eligibility check, then the existing child
 * count, then product details. Each request is submitted only from handleEvent after the previous
 * step's result arrives. The results fill shared fields (maxSims, eligibleChildCount,
 * existingChildCount, totalSimCount and the prices), which later steps and formatPrice read. Once
 * the child count is known, every Int emitted by the counter's shared selection subject updates
 * the first summary row and the price tile. Prices stay at their initial values until product
 * details load, so any price shown before then uses those defaults.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.priveria.PriveRiaTracker
import app.order.Price
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.commonui.views.PlanSummaryView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.ui.widget.IntegerCounterView
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel.Event.CheckEligibility as EventEligibilityCheck
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel.Event.LoadExistingChildCount as EventLoadExistingChildCount
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel.Event.LoadProductDetails as EventLoadProductDetails
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel.Result.EligibilityLoaded as ResultEligibilityLoaded
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel.Result.ExistingChildLoaded as ResultExistingChildLoaded
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel.Result.ProductDetailsLoaded as ResultProductDetailsLoaded
import java.text.DecimalFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import io.reactivex.disposables.CompositeDisposable

class PriveRiaAddSimsFragment : MVVMBaseFragmentV2() {

    companion object {
        private const val ZERO = 0
        /**
         * initView reads CHILD_SIN and PARENT_SIN from the given bundle with !!, so a bundle
         * without either key makes the fragment throw a NullPointerException when its view is set
         * up.
         */
        fun newInstance(args: Bundle?): PriveRiaAddSimsFragment {
            val fragment = PriveRiaAddSimsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var planSummary: PlanSummaryView
    lateinit var btnContinue: Button
    lateinit var component_sim_count: ConstraintLayout
    lateinit var txtCurrentSimCount: TextView
    lateinit var simCountSubtext: TextView
    lateinit var textMultiSimInfo: TextView
    lateinit var product_counter: IntegerCounterView
    lateinit var txtMaxSimCounter: TextView

    /**
     * Starts at 1 and is replaced by each Int the counter selection subject emits once the
     * subscription is active.
     */
    var selectedCount: Int = 1
    private var planPrice: Price = Price()
    private lateinit var parentSIN: String
    private lateinit var childSIN: String

    /**
     * The JvmName keeps the property's generated getter from clashing at JVM level with the
     * getViewModel() override below.
     */
    @get:JvmName("viewModelProperty")
    val viewModel: PriveRiaAddSimsViewModel by sharedViewModel()

    /**
     * When it is positive, formatPrice uses it in place of planPrice.value as the base amount.
     */
    private var perSimPrice: Double = 0.0
    /**
     * A null here, from a missing multiSimPrice, counts as 0.0 in formatPrice.
     */
    private var unitPrice: Double? = 0.0
    private var maxAdditionalSims: Int = 1
    private var maxSims: Int = 1
    val injectedService: PriveRiaTracker by inject()

    private val disposables = CompositeDisposable()
    private var existingChildCount: Int = 0
    private var eligibleChildCount: Int = 0
    /**
     * Counts the parent SIN plus pending and existing child SIMs.
     */
    private var totalSimCount: Int = 1

    override fun getFragmentTag(): String = "PriveRiaAddSimsFragment"

    override fun getScreenTitle(): String = "PriveRiaAddSimsFragment"

    override fun getContentLayoutId(): Int = R.layout.fragment_family_plan_add_sims

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()

        childSIN = requireArguments().getString("CHILD_SIN")!!
        parentSIN = requireArguments().getString("PARENT_SIN")!!

        setToolbarTitle(resources.getString(R.string.family_plan_header_title))

        planSummary = view.findViewById(R.id.planSummary)
        btnContinue = view.findViewById(R.id.button)
        btnContinue.visibility = View.VISIBLE
        btnContinue.text = getString(R.string.continue_)
        component_sim_count = view.findViewById(R.id.component_sim_count)
        txtCurrentSimCount = view.findViewById(R.id.value)
        simCountSubtext = view.findViewById(R.id.subtitle)
        textMultiSimInfo = view.findViewById(R.id.textMultiSimInfo)
        product_counter = view.findViewById(R.id.product_counter)
        txtMaxSimCounter = view.findViewById(R.id.txtMaxSimCounter)

        // Starts the request chain; the remaining steps are triggered from handleEvent.
        viewModel.submitAction(EventEligibilityCheck(parentSIN), false)

        injectedService.trackPurchaseView()
    }

    fun getSimLabel(count: Int): String = if (count > 1) getString(R.string.sims) else getString(R.string.sim)

    override fun <T> handleEvent(event: T) {
        if (event is ResultEligibilityLoaded) {
            val eligibilityChecks = event.eligibilityData
            maxSims = eligibilityChecks.totalSimAllowed
            // Pending SIMs count toward the total alongside existing children.
            eligibleChildCount = eligibilityChecks.pendingSims.size

            // A null or false eligibility goes to the error path; a null message becomes the
            // string "null" through toString().
            if (eligibilityChecks.eligible?.value == true) {
                viewModel.submitAction(EventLoadExistingChildCount, false)
            } else {
                viewModel.postError(
                    GeneralServiceException(
                        (-1),
                        context?.getString(R.string.data_loading_error_message_title),
                        context?.getString(R.string.data_loading_error_message_footer),
                        eligibilityChecks.eligible?.message.toString()))
            }
        } else if (event is ResultExistingChildLoaded) {
            // Every entry in childUsages counts as one existing child SIM.
            existingChildCount = event.childResponse.childUsages.size
            totalSimCount = 1 + eligibleChildCount + existingChildCount
            txtCurrentSimCount.text = "$totalSimCount ${getSimLabel(totalSimCount)}"
            // The current-count row is hidden when only the parent SIM exists.
            component_sim_count.visibility = if(totalSimCount > 1) View.VISIBLE else View.GONE

            // For example, maxSims 5 with 1 pending and 2 existing gives 5 - (1 + 1 + 2) = 1
            // additional SIM.
            maxAdditionalSims = maxSims - (1 + eligibleChildCount + existingChildCount)
            txtMaxSimCounter.text =
                "${getString(R.string.you_can_only_have_a_maximum)} $maxAdditionalSims ${getSimLabel(maxAdditionalSims)}"

            val countList = ArrayList<Int>()
            // If maxAdditionalSims is below 1, the range is empty and the counter gets an empty
            // list.
            for (count in 1..maxAdditionalSims) countList.add(count)
            product_counter.setList(countList)

            // The selection subject is shared on IntegerCounterView, so only Int values are taken. The
            // subscription is held in disposables.
            disposables.clear()
            // Kotlin Int values arrive boxed, so the filter needs the boxed java.lang.Integer
            // class; the primitive int class would match no emission.
            val selectionDisposable = IntegerCounterView.Subjects.selectionSubject.ofType(Int::class.javaObjectType)
                .subscribe({ count ->
                    selectedCount = count
                    // the first summary row shows the selected SIM count
                    planSummary.adapter.items[0] = "$selectedCount ${getSimLabel(selectedCount)}"
                    // The summary list is changed in place, so the adapter must be told to redraw.
                    planSummary.adapter.notifyDataSetChanged()
                    // Existing children are priced together with the new selection; with 2
                    // existing children and 3 selected, formatPrice receives 5.
                    planSummary.tileText.text = formatPrice(selectedCount + existingChildCount)
                })
            disposables.add(selectionDisposable)
            // Product details are requested only after the subscription is in place, so later
            // selections update the summary.
            viewModel.submitAction(EventLoadProductDetails(parentSIN, childSIN), false)
        } else if (event is ResultProductDetailsLoaded) {
            // Null entries are dropped before the SKU lookups below.
            val productDetails = event.productDetailsResponse.result.filterNotNull()
            if (!productDetails.isEmpty()) {
                // single throws if zero or more than one product matches the SKU, so each SIN must
                // appear exactly once in a non-empty result.
                val productInfoParent = productDetails.single { it.sku == parentSIN }
                val productInfoChild = productDetails.single { it.sku == childSIN }

                planPrice = productInfoParent.price
                perSimPrice = productInfoParent.specs?.priceoverride ?: 0.0
                unitPrice = productInfoChild.specs?.multiSimPrice

                // Row 0 must hold the selected count, because the selection subscription
                // overwrites index 0.
                val planOptions = arrayListOf(
                    "$selectedCount ${getSimLabel(selectedCount)}",
                    "$totalSimCount ${getString(R.string.existing)} ${getSimLabel(totalSimCount)}"
                )
                // The plan's benefit lines follow the two count rows.
                planOptions.addAll(productInfoParent.specs?.benefits?.displayText ?: ArrayList())

                val bannerUrl = productInfoParent.specs?.benefits?.imageUrl?.productBanner
                // This local value shadows the planPrice field and holds the formatted title
                // string.
                val planPrice = formatPrice(selectedCount + existingChildCount)
                val tickIcon = productInfoParent.specs?.benefits?.imageUrl?.tickIcon

                // Apply the plan data to the summary view
                planSummary.bindPlan(
                    badge = bannerUrl,
                    planDetailsList = planOptions,  // Plan details

                    title = planPrice,
                    footerText = tickIcon.toString()
                )
                // Banner and tick icon URLs are also kept in the shared view model's form state.
                viewModel.formState.productBannerImageUrl = productInfoParent.specs?.benefits?.imageUrl?.productBanner
                viewModel.formState.tickIcon = productInfoParent.specs?.benefits?.imageUrl?.tickIcon

                simCountSubtext.text = productInfoParent.specs?.benefits?.textDesc?.highlightedText
                textMultiSimInfo.text = productInfoParent.specs?.benefits?.textDesc?.disclaimerText2

                // The continue button gets this listener only after product details have loaded
                // with at least one entry.
                btnContinue.setOnClickListener(DialogButtonClickListener2(10, this))
            }
        }
    }

    override fun getViewModel(): PriveRiaAddSimsViewModel {
        return viewModel
    }

    override fun onDestroyView() {
        // Clearing here stops selection events from updating views after they are destroyed.
        disposables.clear()
        super.onDestroyView()
    }

    // A positive override price replaces the plan price; every counted SIM adds the multi-SIM price.
    fun formatPrice(selectedCount: Int): String {
        val base = if (perSimPrice > 0.0) perSimPrice else planPrice.value
        val additional = unitPrice ?: 0.0
        // With perSimPrice 0, planPrice.value 20.0, unitPrice 5.0 and selectedCount 3: 5.0 * 3 +
        // 20.0 = 35.0.
        val totalAmount = additional * selectedCount + base

        val df = DecimalFormat("0.00")
        // The first $ is a literal, so 35.0 is shown as "$35.00/Mo".
        return "$${df.format(totalAmount)}/Mo"
    }


}
