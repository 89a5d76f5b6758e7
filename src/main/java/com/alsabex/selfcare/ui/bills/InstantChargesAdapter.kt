/*
 * Shows a list of instant charges, and each row gets a title, a date reformatted to day and month,
 * and a paid amount with its currency symbol. Every row uses one layout, whose resource id doubles
 * as the view type, so onCreateViewHolder inflates whatever id getItemViewType returns. Binding
 * goes through DataBindingViewHolder and a cast to the charges binding class.
 */
package com.alsabex.selfcare.ui.bills

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.InstantChargesBaseBinding2 as InstantChargesBaseBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import ui.widgets.DataBindingViewHolder

class InstantChargesAdapter(
    val context: Context,
    val billsViewModel: BillsViewModel,
    val items: List<BillsTimelineResponse.InstantChargesDetail>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int =
        items.size

    /**
     * The single layout id is the view type, so onCreateViewHolder inflates it directly.
     */
    override fun getItemViewType(position: Int): Int =
        R.layout.layout_instant_charges_item

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DataBindingViewHolder
        val binding = viewHolder.binding
        // The cast assumes the inflated layout's binding is the aliased
        // InstantChargesBaseBinding2.
        val bind = binding as InstantChargesBaseBinding
        val context = bind.root.context
        bind.titleText.text = this@InstantChargesAdapter.items[position].label

        // A null date leaves dateText as it already is.
        items[position].date?.let { date ->
            billsViewModel.run {
                // The string is parsed with the pattern yyyy-MM-dd through the view model's
                // parseDateWithFormat, then reformatted to day and month.
                val parsed = date.parseDateWithFormat("yyyy-MM-dd")
                val formatted = SelfCareUtils.formatDayMonth(parsed)
                bind.dateText.text = formatted
            }
        }

        items[position].paid?.let { paid: Currency ->
            val text = context.getString(
                R.string.fmt_currency, paid.symbol, paid.getFormattedValue()
            )
            bind.priceText.text = text
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // The inflater comes from the adapter's context, not the parent's.
        val from = LayoutInflater.from(this@InstantChargesAdapter.context)
        // attachToRoot is false because RecyclerView attaches the row itself, and no binding
        // component is passed.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            from, viewType, parent, false, null
        )
        return DataBindingViewHolder(binding)
    }
}
