/*
 * Shows a list of upcoming bill entries, binding each entry's label, amount, colour and action
 * icon into one fixed row layout. Rows are inflated through data binding from the layout id that
 * getItemViewType returns. Each row is bound by casting the holder's binding to that layout's
 * binding class. Labels have each run of digits before the yen sign rewritten as a formatted JPY
 * amount, and amounts get their minus sign added by hand. Icon taps go through
 * BillItemClickListener, which reads the items list and listener back from this adapter.
 */
package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import ui.widgets.DataBindingViewHolder
import binding.LayoutUpComingBillsBinding
import analytics3.ActionListener
import java.math.BigDecimal

class BillsTimelineAdapter(
    val context: Context, viewModel: BillsViewModel,
    val items: List<BillsTimelineResponse.UpcomingBillDetail>,
    val listener: ActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is a layout resource id, so it is passed straight to inflate as the layout
        // to build.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            viewType, parent, false
        )
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because every row uses the single layout that getItemViewType returns.
        val binding = (holder as DataBindingViewHolder).binding as LayoutUpComingBillsBinding
        with(binding) {
            val ctx = root.context
            var text = items[position].label
            if (text != null) {
                // Replaces each number followed by the yen sign with its formatted JPY amount
                val regex = "(\\d+)(?=円)".toRegex()
                val formatted = StringBuilder(text)
                // For a label "Pay 1200円", the match is "1200" at range 4..7, and those four
                // characters are replaced by the formatted value of a JPY Currency of 1200.
                regex.findAll(text).toList().asReversed().forEach {
                    // toLong works because a match holds only digits; a run too long for a Long
                    // makes it throw NumberFormatException.
                    val currency = Currency("JPY", BigDecimal.valueOf(it.value.toLong()), "円")
                    // Matches are replaced from last to first, so each match range still points
                    // at its digits in the builder.
                    val start = it.range.first
                    formatted.replace(start, start + it.value.length, currency.getFormattedValue())
                }
                text = formatted.toString()
            }
            subtitleText.text = text
            // A present meta must carry a colour string that Color.parseColor accepts, since it
            // throws IllegalArgumentException otherwise; a null meta leaves the colour unchanged.
            items[position].meta?.let {
                subtitleText.setTextColor(
                    Color.parseColor(
                        it.color
                    )
                )
            }
            val amount = items[position].amount
            if (amount != null) {
                val sb = StringBuilder()
                // The sign comes from the value, and any minus in the formatted text is stripped,
                // so a formatted "-500" becomes "-" followed by fmt_currency of the symbol and
                // "500".
                if (amount.value < BigDecimal.ZERO) sb.append("-")
                titleText.text = sb.append(
                    ctx.getString(R.string.fmt_currency, amount.symbol, amount.getFormattedValue().replace("-", ""))
                )
                    .toString().trim()
            }
            items[position].meta?.let { titleText.setTextColor(Color.parseColor(it.color)) }
            // The icon is hidden when the entry has no action, but the click listener below is
            // still attached.
            icon.isGone = items[position].action == null
            // The listener keeps this bind-time position and looks the item up again when tapped.
            icon.setOnClickListener(BillItemClickListener(this@BillsTimelineAdapter, position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.layout_up_coming_bills
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
