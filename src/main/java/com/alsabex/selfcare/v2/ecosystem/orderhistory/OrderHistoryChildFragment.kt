/*
 * Shows one page of the order history pager: upcoming or past events, chosen by the x-page
 * argument, in a horizontal carousel that snaps to one card. Data comes from the view model shared
 * with the parent fragment, and each orderHistory emission fills TicketAdapter with this page's
 * list. Adapter changes toggle the empty overlay and select the first card. The companion
 * selectItem writes the selected event's title and purchase date into the header and records it in
 * selectedPosition and selectedItem.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.AdapterChangeObserver
import com.alsabex.selfcare.util.SelfCareUtils
import app.orders.OrderHistory
import dates.DateFormatter
import java.time.ZonedDateTime
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderHistoryChildFragment : BaseFragment() {
    companion object {
        /**
         * Updates the header for a new selection. A repeated position or NO_POSITION returns at
         * once, so a caller must reset selectedPosition to redraw the same index. The item at that
         * position must be an OrderEvent, or the cast throws.
         */
        fun selectItem(fragment: OrderHistoryChildFragment, position: Int) {
            if (fragment.selectedPosition == position || position == RecyclerView.NO_POSITION)
                return

            fragment.selectedPosition = position
            val item = if (position == RecyclerView.NO_POSITION) null else fragment.adapter.items[position] as OrderHistory.OrderEvent
            if (item != null) {
                fragment.titleText.text = item.eventTitle
                // purchaseDate is parsed as an ISO-8601 zoned date-time and shown as day, short
                // month and year inside the purchase label; any parse failure shows the raw string
                // instead.
                fragment.datePurchasedText.text = try {
                    val dt = ZonedDateTime.parse(item.purchaseDate)
                    fragment.getString(R.string.lbl_date_of_purchase, DateFormatter.format(dt, "d MMM yyyy"))
                } catch (e: Exception) {
                    item.purchaseDate
                }
            }
            fragment.selectedItem = item
        }
    }

    override fun getScreenTitle() = "OrderHistoryChildFrag"

    override fun getFragmentTag(): String = "OrderHistoryChildFrag"

    /**
     * Resolves the view model from the parent fragment's store, sharing the one
     * DiscoverOrderHistoryFragment loads; the page must be hosted in a parent fragment, or the
     * cast fails.
     */
    private val viewModel: DiscoverOrderHistoryViewModel by viewModel(ownerProducer = {
        parentFragment as ViewModelStoreOwner
    })

    lateinit var emptyOverlay: ViewGroup
    lateinit var noticeText: TextView
    lateinit var tentImage: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: TicketAdapter
    lateinit var layoutManager: LinearLayoutManager
    lateinit var titleText: TextView
    lateinit var datePurchasedText: TextView
    lateinit var remindButton: View
    lateinit var sendButton: View
    lateinit var shareButton: View
    lateinit var optionsLayout: View

    var navigator: FragmentNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity is not a FragmentNavigator, and event clicks then do
        // nothing.
        navigator = context as? FragmentNavigator
    }

    var upcoming: Boolean = true
    var selectedPosition: Int = RecyclerView.NO_POSITION
    var selectedItem: OrderHistory.OrderEvent? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val itm = inflater.inflate(R.layout.fragment_order_history_child, container, false)

        // The page index chooses the list: 0 means upcoming, anything else past. Only a null
        // arguments bundle reaches -1 and throws, since Bundle.getInt returns 0 for a missing key.
        val pageNumber = arguments?.getInt("x-page") ?: -1
        if (pageNumber == -1) {
            throw IllegalStateException("You must set the page!")
        } else if (pageNumber != 0) {
            upcoming = false
        }

        return itm
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyOverlay = view.findViewById(R.id.clEmptyOverlay)
        tentImage = view.findViewById(R.id.ivTent)
        noticeText = view.findViewById(R.id.tvNotice)
        if (upcoming) {
            tentImage.isEnabled = true
            noticeText.setText(R.string.msg_empty_upcoming_events)
        } else {
            tentImage.isEnabled = false
            noticeText.setText(R.string.msg_empty_past_events)
        }
        recyclerView = view.findViewById(R.id.rvData)
        titleText = view.findViewById(R.id.tvTitle)
        datePurchasedText = view.findViewById(R.id.tvDatePurchased)
        remindButton = view.findViewById(R.id.aRemind)
        sendButton = view.findViewById(R.id.aSend)
        shareButton = view.findViewById(R.id.aShare)
        optionsLayout = view.findViewById(R.id.llOptions)

        // Ticket taps open the first ticket URL if there is one; other taps navigate with the
        // event id under feed_article_id. Past pages draw their cards dimmed.
        adapter = TicketAdapter(
                requestManagerProvider = {
                    GlideUtils.with(requireActivity())
                },
                onItemClick = { item, isTicket, position ->
                    if (isTicket) {
                        item.ticketUrl?.firstOrNull()?.let {
                            SelfCareUtils.openUrl(requireContext(), it)
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putString("feed_article_id", item.eventId)
                        navigator?.createFragment(10009, bundle, false)
                    }
                },
                dimmed = !upcoming,
        )

        // A horizontal list plus PagerSnapHelper settles on one card at a time.
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager

        // Snaps items into place while scrolling
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        remindButton.setOnClickListener {
        }

        sendButton.setOnClickListener {
        }

        shareButton.setOnClickListener {
        }

        // Runs on every adapter change. A non-empty list resets selectedPosition first; without
        // that, selectItem(0) would return early when index 0 was already selected, and the header
        // would keep the old event.
        adapter.registerAdapterDataObserver(AdapterChangeObserver {
            if (adapter.itemCount == 0) {
                emptyOverlay.visibility = View.VISIBLE
            } else {
                emptyOverlay.visibility = View.GONE
                selectedPosition = RecyclerView.NO_POSITION
                selectItem(this@OrderHistoryChildFragment, 0)
            }
        })

        recyclerView.addOnScrollListener(OrderHistoryScrollListener(this))

        // INVISIBLE keeps the options row's space on past pages, so the layout does not shift.
        if (upcoming) {
            optionsLayout.visibility = View.VISIBLE
        } else {
            optionsLayout.visibility = View.INVISIBLE
        }

        // listeners
        viewModel.orderHistory.observe(viewLifecycleOwner) { orderHistory ->
            val events = if (upcoming) {
                orderHistory.upcomingEvents
            } else {
                orderHistory.pastEvents
            }
            adapter.setData(events)
        }
    }
}
