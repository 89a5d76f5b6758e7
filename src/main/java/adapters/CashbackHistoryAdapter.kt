/*
 * Shows a fixed list of cashback history entries as cards, each with a merchant logo, the tracked
 * cashback, a "merchant | purchase date" line, an optional confirmed-by date and a status icon.
 * onCreateViewHolder inflates the row and builds its binding from views found once.
 * onBindViewHolder fills that binding from the item at the given position. The list passed to the
 * constructor is the only data source, and getItemCount is its size. A click on a card goes to an
 * ActionClickListener that is given the adapter and the bound item.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.binding.CashbackHistoryBinding
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.tellelin.ActionClickListener
import com.alsabex.selfcare.v2.racetozero.data.CashbackSummaryDetails
import com.google.android.material.imageview.ShapeableImageView
import navigation.FragmentNavigator

class CashbackHistoryAdapter(
    val callback: FragmentNavigator?,
    private val cashbackHistory: List<CashbackSummaryDetails>
) :
    RecyclerView.Adapter<CashbackHistoryAdapter.CashbackHistoryViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashbackHistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cashback_history_adapter, parent, false)
        // Look up the row's views; a missing one fails with its resource name
        var missingId = R.id.currentBillImage
        // missingId is set to each id just before that id is looked up, so the first null lookup
        // ends the chain with missingId naming that view. For example, if tvBrand is absent, the
        // error names R.id.tvBrand.
        val currentBillImage = ViewBindings.findChildViewById<ImageView>(view, R.id.currentBillImage)
        if (currentBillImage != null) {
            missingId = R.id.imgLogo
            val imgLogo = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imgLogo)
            if (imgLogo != null) {
                missingId = R.id.tvAmount
                val tvAmount = ViewBindings.findChildViewById<TextView>(view, R.id.tvAmount)
                if (tvAmount != null) {
                    missingId = R.id.tvBrand
                    val tvBrand = ViewBindings.findChildViewById<TextView>(view, R.id.tvBrand)
                    if (tvBrand != null) {
                        missingId = R.id.tvConfirmBy
                        val tvConfirmBy = ViewBindings.findChildViewById<TextView>(view, R.id.tvConfirmBy)
                        if (tvConfirmBy != null) {
                            // The root is cast to CardView, so a layout with another root type
                            // fails here with a ClassCastException rather than the missing-view
                            // error.
                            return CashbackHistoryViewHolder(
                                CashbackHistoryBinding(
                                    view as CardView,
                                    currentBillImage,
                                    imgLogo,
                                    tvAmount,
                                    tvBrand,
                                    tvConfirmBy
                                )
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, because every view being present returns a
        // holder above.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Loads the merchant logo, then picks which confirmation date to show, builds the brand line,
     * sets the status icon and sets the click listener.
     */
    override fun onBindViewHolder(holder: CashbackHistoryViewHolder, position: Int) {
        val item = cashbackHistory[position]
        val tempImage = item.merchantImage
        GlideUtils.with(holder.binding.imgLogo).load(tempImage).into(holder.binding.imgLogo)
        // Circles.Life rows show the confirmed date only when the status is "confirmed" and the
        // first purchased item has type "DEBIT". Every other Circles.Life case hides that date.
        val isCirclesLife = item.merchantName == "Circles.Life"
        holder.binding.apply {
            // Bind data to views
            if (isCirclesLife) {
                if (item.status == "confirmed") {
                    // A null purchasedItems list gives null here, and the row then takes the else
                    // branch, which hides the date.
                    val purchasedAmount = item.purchasedItems?.get(0)
                    if (purchasedAmount?.type == "DEBIT") {
                        tvAmount.text = item.cashbackTracked
                        tvConfirmBy.visibility = View.VISIBLE
                        tvConfirmBy.text = item.confirmedDate
                    } else {
                        tvAmount.text = item.cashbackTracked
                        tvConfirmBy.visibility = View.GONE
                    }
                } else {
                    tvAmount.text = item.cashbackTracked
                    tvConfirmBy.visibility = View.GONE
                }
            } else {
                tvAmount.text = item.cashbackTracked
                // For other merchants the date is shown only when confirmedDate is non-empty; this
                // branch does not change its visibility otherwise.
                if (!item.confirmedDate.isNullOrEmpty()) {
                    tvConfirmBy.text = item.confirmedDate
                    tvConfirmBy.visibility = View.VISIBLE
                }
            }
            // With merchantName "Shop" and purchaseDate "X" this gives "Shop | X". Kotlin string
            // concatenation turns a null field into the text "null".
            val tempDate = item.merchantName + " | " + item.purchaseDate
            tvBrand.text = tempDate

            // Only "pending", "confirmed" and "rejected" load an icon. A null status or any other
            // value loads nothing.
            item.status?.let { status ->
                val imageView = currentBillImage
                // Each branch casts the result of Glide.with to CircleRequestManager, so the app's
                // Glide setup must return that type or the cast throws.
                when (status) {
                    "pending" -> (Glide.with(imageView) as CircleRequestManager)
                        .load("https://media.example/Race%2Bto%2Bzero/pending+status.png")
                        .into(imageView)

                    "confirmed" -> (Glide.with(imageView) as CircleRequestManager)
                        .load("https://media.example/Race%2Bto%2Bzero/confirmed+status.png")
                        .into(imageView)

                    "rejected" -> (Glide.with(imageView) as CircleRequestManager)
                        .load("https://media.example/Race%2Bto%2Bzero/rejected+status.png")
                        .into(imageView)
                }
            }
            // A new listener is set on every bind, replacing the one from the row's previous item,
            // so a click reports the item that was bound last.
            root.setOnClickListener(
                ActionClickListener(
                    5,
                    this@CashbackHistoryAdapter,
                    item
                )
            )

        }
    }

    override fun getItemCount(): Int {
        return cashbackHistory.size
    }

    /**
     * The holder keeps the binding, so later binds reuse the views found in onCreateViewHolder
     * instead of searching for them again.
     */
    inner class CashbackHistoryViewHolder(val binding: CashbackHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
