/*
 * Shows a list of bills in a RecyclerView, using each row's layout id as its view type so
 * onCreateViewHolder can inflate it directly. When showAll is false, at most three bill rows
 * appear, followed by one "view more" row; when true, every bill gets a row. Bill rows are bound
 * from the list by position and pass clicks to the view model through the two bill listeners,
 * which the history screen observes.
 */
package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.ViewClickHandler
import com.alsabex.selfcare.R
import app.binding.BillHistoryItemBinding2 as IntlBillHistoryItemBinding
import binding.LayoutBillsViewMoreBinding
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import androidx.core.content.ContextCompat
import navigation.FragmentNavigator
import ui.widgets.DataBindingViewHolder

class BillHistoryAdapter(
    val bills: List<BillsTimelineResponse.Bills>,
    private val context: Context,
    val viewModel: BillsViewModel,
    val callback: FragmentNavigator?,
    private val showAll: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any position from three on is the "view more" row when showAll is false; getItemCount only
     * ever yields one such position, index 3.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= VISIBLE_ITEM_COUNT && !showAll)
            R.layout.layout_bills_view_more
        else R.layout.intl_bill_history_item
    }

    private companion object {
        private const val VISIBLE_ITEM_COUNT = 3
    }

    override fun getItemCount(): Int {
        // With showAll false and five bills, the count is 3 + 1 = 4; with three or fewer bills, it
        // is just the bill count and no "view more" row appears.
        return if (bills.size > VISIBLE_ITEM_COUNT && !showAll)
            VISIBLE_ITEM_COUNT + 1
        else bills.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        with(holder as DataBindingViewHolder) {
            // Same test as getItemViewType, so the binding cast below matches the layout inflated
            // for this position.
            if (position >= VISIBLE_ITEM_COUNT && !showAll) {
                (binding as LayoutBillsViewMoreBinding).text.setOnClickListener(
                    ViewClickHandler(
                        3,
                        this@BillHistoryAdapter
                    )
                )
            } else {
                with(binding as IntlBillHistoryItemBinding) {
                    subtitleView.text = bills[position].title
                    titleView.apply {
                        // A non-null total is formatted into the past-bills string with the
                        // subtitle suffix; without a total the plain subtitle is shown.
                        val tmpText = bills[position].total?.let {
                            this@BillHistoryAdapter.context.getString(
                                R.string.fmt_past_bills, it.formatValue(true), bills[position].subtitleSuffix
                            )
                        } ?: bills[position].subtitle
                        text = tmpText
                        // Inside apply, context is the title view's own context; paid bills show
                        // green and any other type red.
                        context.let {
                            this.setTextColor(
                                ContextCompat.getColor(
                                    it,
                                    if (bills[position].type == BillsViewModel.BillStatus.PAID.status)
                                        R.color.green
                                    else R.color.red
                                )
                            )
                        }
                    }
                    actionButton.apply {

                        // Position is captured at bind time; the action button starts the email
                        // request and a tap on the row sends the bill id.
                        setOnClickListener(BillDetailClickListener(this@BillHistoryAdapter, position))
                    }
                    container.setOnClickListener(BillIdClickListener(this@BillHistoryAdapter, position))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DataBindingViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context), viewType, parent, false
            )
        )
    }
}
