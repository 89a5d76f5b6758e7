/*
 * Shows the per-item cashback breakdown for a list of purchased items, one row each. A list with a
 * single item only hides the item label and the status icon and writes no values, so that row
 * shows just the layout's own content. In longer lists each row is labelled "Item n". The row's
 * status then decides which of purchase amount, tracked cashback, rate and confirm-by date are
 * filled in and which labels are hidden. Views are found once in onCreateViewHolder, where any
 * missing one throws with its resource name. Status icons load through Glide, cast to
 * CircleRequestManager.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CashbackSummaryBinding
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import app.shop.model.PurchasedItems

class CashbackSummaryAdapter(
    private val cashbackSummaryList: List<PurchasedItems>
) : RecyclerView.Adapter<CashbackSummaryAdapter.CashbackSummaryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashbackSummaryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cashback_history_summary_adpater, parent, false)
        // Look up the row's views; a missing one fails with its resource name
        var missingId = R.id.cashbackLabel
        // missingId is updated before each lookup, so the error names the first absent view in
        // this order.
        val cashbackLabel = ViewBindings.findChildViewById<TextView>(view, R.id.cashbackLabel)
        if (cashbackLabel != null) {
            missingId = R.id.confirmBy
            val confirmBy = ViewBindings.findChildViewById<TextView>(view, R.id.confirmBy)
            if (confirmBy != null) {
                missingId = R.id.detailsLayout
                // detailsLayout, itemQuantityLabel and purchaseDateLabel are only checked for
                // presence; the binding does not keep them.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.detailsLayout) != null) {
                    missingId = R.id.itemQuantityLabel
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.itemQuantityLabel) != null) {
                        missingId = R.id.itemQuantityValue
                        val itemQuantityValue = ViewBindings.findChildViewById<TextView>(view, R.id.itemQuantityValue)
                        if (itemQuantityValue != null) {
                            missingId = R.id.itemValue
                            val itemValue = ViewBindings.findChildViewById<TextView>(view, R.id.itemValue)
                            if (itemValue != null) {
                                missingId = R.id.purchaseAmountValue
                                val purchaseAmountValue = ViewBindings.findChildViewById<TextView>(view, R.id.purchaseAmountValue)
                                if (purchaseAmountValue != null) {
                                    missingId = R.id.purchaseDateLabel
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.purchaseDateLabel) != null) {
                                        missingId = R.id.statusImage
                                        val statusImage = ViewBindings.findChildViewById<ImageView>(view, R.id.statusImage)
                                        if (statusImage != null) {
                                            missingId = R.id.totalPurchaseLabel
                                            val totalPurchaseLabel =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.totalPurchaseLabel)
                                            if (totalPurchaseLabel != null) {
                                                missingId = R.id.totalPurchaseValue
                                                val totalPurchaseValue =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.totalPurchaseValue)
                                                if (totalPurchaseValue != null) {
                                                    // The root is cast to ConstraintLayout; the nine
                                                    // views found above go to the binding in this order.
                                                    return CashbackSummaryViewHolder(
                                                        CashbackSummaryBinding(
                                                            view as ConstraintLayout,
                                                            cashbackLabel,
                                                            confirmBy,
                                                            itemQuantityValue,
                                                            itemValue,
                                                            purchaseAmountValue,
                                                            statusImage,
                                                            totalPurchaseLabel,
                                                            totalPurchaseValue
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Fills the row from the item at this position; whether anything beyond visibility is set
     * depends on the list size and the item's status.
     */
    override fun onBindViewHolder(holder: CashbackSummaryViewHolder, position: Int) {
        val cashbackSummaryItem = cashbackSummaryList[position]

        holder.binding.apply {

            // The size of the whole list, not this item, chooses the branch, so every row takes it
            // when the list holds one item.
            if (cashbackSummaryList.size == 1) {
                statusImage.visibility = View.GONE
                itemValue.visibility = View.GONE
            } else {
                itemValue.visibility = View.VISIBLE
                val itemName = "Item "
                // Adds one to the holder's position to number rows from 1: position 0 gives "Item
                // 1", position 2 gives "Item 3".
                itemValue.text = itemName + (holder.position + 1)
                statusImage.visibility = View.VISIBLE
                val status = cashbackSummaryItem.status
                // A null status still shows the item label and icon view, but loads no icon and
                // writes no values.
                if (status != null) {
                    // Only the three listed statuses change anything. Any other value leaves the
                    // values and icon untouched.
                    when (status) {
                        "pending" -> {
                            (Glide.with(statusImage) as CircleRequestManager)
                                .load("https://media.example/Race%2Bto%2Bzero/pending+status.png")
                                .into(statusImage)

                            // The pending case fills all four values: purchased amount, tracked
                            // cashback, the cashback rate in itemQuantityValue, and the confirm-by
                            // date.
                            purchaseAmountValue.text = cashbackSummaryItem.purchasedAmount
                            totalPurchaseValue.text = cashbackSummaryItem.cashbackTracked
                            itemQuantityValue.text = cashbackSummaryItem.cashbackRate
                            // Only the text is set here; the visibility of confirmBy and
                            // cashbackLabel is not changed in this branch.
                            confirmBy.text = cashbackSummaryItem.confirmBy
                        }

                        "confirmed" -> {
                            (Glide.with(statusImage) as CircleRequestManager)
                                .load("https://media.example/Race%2Bto%2Bzero/confirmed+status.png")
                                .into(statusImage)
                            // A confirmed item shows the amount, tracked cashback and rate, and
                            // hides the confirm-by date and its label.
                            purchaseAmountValue.text = cashbackSummaryItem.purchasedAmount
                            totalPurchaseValue.text = cashbackSummaryItem.cashbackTracked
                            itemQuantityValue.text = cashbackSummaryItem.cashbackRate
                            confirmBy.visibility = View.GONE
                            cashbackLabel.visibility = View.GONE
                        }

                        "rejected" -> {
                            (Glide.with(statusImage) as CircleRequestManager)
                                .load("https://media.example/Race%2Bto%2Bzero/rejected+status.png")
                                .into(statusImage)
                            // A rejected item writes no tracked cashback and hides both
                            // total-purchase views as well as the confirm-by views.
                            purchaseAmountValue.text = cashbackSummaryItem.purchasedAmount
                            itemQuantityValue.text = cashbackSummaryItem.cashbackRate
                            confirmBy.visibility = View.GONE
                            cashbackLabel.visibility = View.GONE
                            totalPurchaseValue.visibility = View.GONE
                            totalPurchaseLabel.visibility = View.GONE
                        }
                    }
                }
            }

        }
    }

    /**
     * Counts every item in the list, including when it holds a single item.
     */
    override fun getItemCount(): Int {
        return cashbackSummaryList.size
    }

    inner class CashbackSummaryViewHolder(val binding: CashbackSummaryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
