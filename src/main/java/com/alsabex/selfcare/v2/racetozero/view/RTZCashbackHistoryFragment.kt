/*
 * Shows a month's cashback progress and its history items, or an empty state with a call to action
 * when there are no items. initView binds the views, labels the month header, sets the arrow
 * states and asks the view model to load the current month's history. The view model replies
 * through handleEvent, which fills in the progress bar, legends and list from the loaded response.
 * onAttach must run first so that the navigator is available to the list adapter and to the
 * empty-state button.
 */
package com.alsabex.selfcare.v2.racetozero.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import kotlin.math.roundToInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CashbackHistoryAdapter
import analytics3.ActionListener
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.RTZHistory
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.noncircles.ui.container.ClickActionListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

class RTZCashbackHistoryFragment: MVVMBaseFragmentV2() {

    override fun getFragmentTag(): String = "RTZCashbackHistoryFragment"
    override fun getScreenTitle(): String = "RTZCashbackHistoryFragment"

    private var historyAdapter: CashbackHistoryAdapter? = null
    override fun getContentLayoutId(): Int = R.layout.fragment_rtz_cashback_history
    private var hostListener: FragmentNavigator? = null
    var contextCallback: ActionListener? = null
    /**
     * The property's generated getter would otherwise be named getViewModel and clash on the JVM
     * with the overriding getViewModel() function, so it is renamed here.
     */
    @get:JvmName("viewModelProperty")
    private val viewModel: RTZOnboardingViewModel by viewModel()
    override fun getViewModel(): RTZOnboardingViewModel = viewModel

    private lateinit var monthText: TextView
    private lateinit var currentBillImage: ImageView
    private lateinit var tvCashbackAmount: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var amountConfirmed: TextView
    private lateinit var amountPending: TextView
    private lateinit var amountCarry: TextView
    private lateinit var statusRow: ConstraintLayout
    private lateinit var noHistoryItems: ConstraintLayout
    private lateinit var emptyTitle: TextView
    private lateinit var emptySubtitle: TextView
    private lateinit var browseDealsBtn: Button
    private lateinit var historyItemRecyclerView: RecyclerView
    private lateinit var itemList: ConstraintLayout
    private lateinit var leftArrow: ImageView
    private lateinit var rightArrow: ImageView
    private val firebaseHelper by lazy { FirebaseHelper.create(RTZHistory::class.java) }
    /**
     * Holds the month shown in the header; it starts at the current moment, and only its MONTH and
     * YEAR fields are read.
     */
    private val calendar = Calendar.getInstance()
    /**
     * This is the start of the current month and serves as the upper limit for the right arrow;
     * only its YEAR and MONTH are compared, so the day reset does not change the result.
     */
    private val currentCalendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }

    companion object Factory {

        const val ZERO = 0
        /**
         * The given bundle, which may be null, is stored as the fragment's arguments without
         * changes.
         */
        fun newInstance(bundle: Bundle?): RTZCashbackHistoryFragment {
            val fragment = RTZCashbackHistoryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The view lookups below have to finish before handleEvent touches these lateinit fields, or
     * reading them throws.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle("Cashin History")
        showToolbarHelp()
        setupHelpCard()
        // LocalDate.monthValue runs from 1 to 12, unlike Calendar.MONTH below, which runs from 0
        // to 11; the load request uses this 1-based value.
        val today = LocalDate.now()

        monthText = view.findViewById(R.id.monthText)
        currentBillImage = view.findViewById(R.id.currentBillImage)
        tvCashbackAmount = view.findViewById(R.id.tvCashbackAmount)
        progressBar = view.findViewById(R.id.progressBar)
        amountConfirmed = view.findViewById(R.id.amountConfirmed)
        amountPending = view.findViewById(R.id.amountPending)
        amountCarry = view.findViewById(R.id.amountCarry)
        statusRow = view.findViewById(R.id.statusRow)
        noHistoryItems = view.findViewById(R.id.noHistoryItems)
        emptyTitle = view.findViewById(R.id.emptyTitle)
        emptySubtitle = view.findViewById(R.id.emptySubtitle)
        browseDealsBtn = view.findViewById(R.id.browseDealsBtn)
        historyItemRecyclerView = view.findViewById(R.id.historyItems)
        itemList = view.findViewById(R.id.itemList)
        leftArrow = view.findViewById(R.id.backArrow)
        rightArrow = view.findViewById(R.id.rightArrow)

        // Shows the full month name and a four-digit year in the device locale.
        val dateFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        monthText.text = dateFormat.format(calendar.time)


        val currentMonth = calendar.get(Calendar.MONTH)
        val currentYear = calendar.get(Calendar.YEAR)

        // The right arrow is disabled once the shown month reaches the current month
        val disableLeft = currentYear == ZERO && currentMonth <= ZERO
        // Both calendars come from the current time, so at first display the year and month match
        // and the right arrow starts disabled at alpha 0.4.
        val disableRight = currentYear == currentCalendar.get(Calendar.YEAR) && currentMonth >= currentCalendar.get(Calendar.MONTH)

        leftArrow.isEnabled = !disableLeft
        leftArrow.alpha = if (disableLeft) 0.4f else 1.0f

        rightArrow.isEnabled = !disableRight
        rightArrow.alpha = if (disableRight) 0.4f else 1.0f

        // isLoading is false, so this request is submitted without asking for a loading state.
        viewModel.submitAction(RTZOnboardingViewModel.Event2.LoadCashbackHistory(
            month = today.monthValue,
            year = today.year
        ), isLoading = false)

    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This stays null when the host activity does not implement FragmentNavigator, and the
        // adapter then receives null.
        hostListener = if (activity is FragmentNavigator) activity as FragmentNavigator else null
        contextCallback = context as? ActionListener
    }

    /**
     * Only CashbackHistoryLoaded is handled, and any other event is ignored. Each load reloads the
     * banner image and sends the analytics event again.
     */
    override fun <T> handleEvent(event: T) {
        when (event) {
            is RTZOnboardingViewModel.Result2.CashbackHistoryLoaded -> {
                val historyResponse = event.cashbackHistoryPageResponse
                GlideUtils.with(currentBillImage)
                    .load("https://cdn.example/Race%2Bto%2Bzero/Current+bill.png")
                    .into(currentBillImage)
                ClevertapUtils.trackEvent(
                    Item.CashinHistory, Owner.CX, mapOf("Screen Name" to getString(
                        R.string.ct_rtz_cashin_history), "Item Location" to getString(
                        R.string.ct_rtz_cashin_history)))

                // If result is null, none of the views are touched. If userProgress is null, the
                // amount, legends and bar keep their previous values.
                historyResponse.result?.let { result ->
                    result.userProgress?.let {


                        tvCashbackAmount.text = it.progressAmount
                        amountConfirmed.text = it.confirmedLegend
                        amountPending.text = it.pendingLegend
                        amountCarry.text = it.carriedOverLegend


                        // A fully covered state sets the primary progress to 100 and leaves
                        // secondaryProgress unchanged.
                        if (it.isFullyCovered) {
                            progressBar.progress = 100
                        } else {
                            // The secondary bar is cumulative. For example, confirmed 32.4 and
                            // pending 20.3 give a primary of 32 and a secondary of 53, because
                            // 52.7 rounds up.
                            val confirmedPercent = it.confirmedValue.roundToInt()
                            val pendingPercent = (it.confirmedValue + it.pendingValue).roundToInt()

                            progressBar.progress = confirmedPercent
                            progressBar.secondaryProgress = pendingPercent
                        }

                    }

                    // A null list and an empty list both fall through to the empty-state branch.
                    result.summaryItems?.takeIf { items -> items.isNotEmpty() }?.let {

                        statusRow.visibility = View.VISIBLE
                        itemList.visibility = View.VISIBLE
                        noHistoryItems.visibility = View.GONE

                        // The adapter and layout manager are created anew on every load, which
                        // replaces the previous list.
                        historyAdapter = CashbackHistoryAdapter(hostListener, result.summaryItems)
                        historyItemRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                        historyItemRecyclerView.adapter = historyAdapter

                    }?: run{
                        // If emptyViewData is also null, the views keep whatever visibility they
                        // had before.
                        result.emptyViewData?.let {
                            itemList.visibility = View.GONE
                            statusRow.visibility = View.GONE
                            noHistoryItems.visibility = View.VISIBLE
                            emptyTitle.text = it.emptyViewTitle
                            emptySubtitle.text = it.emptyViewDescription
                            browseDealsBtn.text = it.emptyViewCtaTitle
                            // The empty-view data is passed to the click listener so the button's
                            // action can use it.
                            browseDealsBtn.setOnClickListener(ClickActionListener(5, this, it))
                        }
                    }
                }
            }
        }
    }




}
