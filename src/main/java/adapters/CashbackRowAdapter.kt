/*
 * Lists cashback rates per category, showing each row's exclusive rate and, when present, a
 * struck-through standard rate. getItemCount limits the list to the first maxVisibleItems rows
 * until expanded is true. expanded is a plain field with no setter logic, so the RecyclerView only
 * picks up a change after the adapter is notified. Row views are found once in onCreateViewHolder
 * and reused by onBindViewHolder.
 */
package adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.binding.CashbackRowBinding
import com.alsabex.selfcare.R
import app.shop.model.CashbackDetails

class CashbackRowAdapter(context: Context, private val cashbackRows: List<CashbackDetails>) :
    RecyclerView.Adapter<CashbackRowAdapter.CashbackRowViewHolder>() {
    private val maxVisibleItems = 2 // Only show the first 2 items
    /**
     * Read only by getItemCount. Setting it to true exposes every row, and false trims the list
     * back to maxVisibleItems.
     */
    var expanded = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashbackRowViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cashback_rtz_adapter, parent, false)
        // Look up the row's views; a missing one fails with its resource name
        var missingId = R.id.categoryText
        val categoryText = ViewBindings.findChildViewById<TextView>(view, R.id.categoryText)
        if (categoryText != null) {
            missingId = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            if (divider != null) {
                missingId = R.id.exclusiveText
                val exclusiveText = ViewBindings.findChildViewById<TextView>(view, R.id.exclusiveText)
                if (exclusiveText != null) {
                    missingId = R.id.guideline60
                    // The guideline must exist in the layout but is not kept in the binding.
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline60) != null) {
                        missingId = R.id.standardText
                        val standardText = ViewBindings.findChildViewById<TextView>(view, R.id.standardText)
                        if (standardText != null) {
                            // The root is cast to ConstraintLayout, so the layout's root must be
                            // of that type.
                            return CashbackRowViewHolder(
                                CashbackRowBinding(
                                    view as ConstraintLayout,
                                    categoryText,
                                    divider,
                                    exclusiveText,
                                    standardText
                                )
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: CashbackRowViewHolder, position: Int) {
        val item = cashbackRows[position]
        // True only for the row at index size − 1. Combined with the size check below, the divider
        // is hidden only when the list holds exactly one row; with 3 rows, all three dividers stay
        // visible.
        val isLastItem = holder.position == cashbackRows.size - 1

        holder.binding.apply {
            // Hide the divider when the last item is also the only one
            divider.visibility =
                if (isLastItem && cashbackRows.size <= 1) View.GONE else View.VISIBLE

            // Bind data to views
            item.category?.let { categoryText.text = it }
            item.exclusive?.let { exclusiveText.text = it }

            // Handle strike-through for standard text
            if (!item.standard.isNullOrEmpty()) {
                standardText.text = item.standard
                // The OR adds the strike-through bit and leaves the other paint flags as they
                // were.
                standardText.paintFlags =
                    standardText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                standardText.text = ""
                // ANDing with the inverted flag clears only the strike-through bit, so a recycled
                // row that once had a standard rate does not keep the line.
                standardText.paintFlags =
                    standardText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: with 5 rows this returns 2 while collapsed and 5 when expanded. With 1 row it
        // returns 1 either way, because minOf caps the count at the list size.
        return if (expanded) cashbackRows.size else minOf(maxVisibleItems, cashbackRows.size)
    }

    inner class CashbackRowViewHolder(val binding: CashbackRowBinding) :
        RecyclerView.ViewHolder(binding.root)
}
