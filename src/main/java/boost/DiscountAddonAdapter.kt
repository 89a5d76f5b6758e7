/*
 * Lists discount add-ons as cards showing title, subtitle and price, and highlights the card whose
 * add-on equals selectedAddon. Clicking a card passes its add-on to onItemClick. The adapter never
 * changes selectedAddon itself, so the caller must set it and refresh the rows for the highlight
 * to move. Views are found once per holder in onCreateViewHolder.
 */
package boost

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.R
import compat.ContextColors
import databinding.BoostBundleItemBinding

class DiscountAddonAdapter(
    val onItemClick: (DiscountAddon?) -> Unit,
    private val addons: List<DiscountAddon>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Compared with == against each add-on during bind, so a null value highlights no card.
     */
    var selectedAddon: DiscountAddon? = null
    inner class BundleViewHolder(val binding: BoostBundleItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = addons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottom_sheet_boost_bundle_item, parent, false)
        // Look up the row's views; a missing one fails with its resource name
        var missingId = R.id.bundle_description
        val bundleDescription = ViewBindings.findChildViewById<TextView>(view, R.id.bundle_description)
        if (bundleDescription != null) {
            missingId = R.id.bundle_product_value
            val bundleProductValue = ViewBindings.findChildViewById<TextView>(view, R.id.bundle_product_value)
            if (bundleProductValue != null) {
                missingId = R.id.bundle_title
                val bundleTitle = ViewBindings.findChildViewById<TextView>(view, R.id.bundle_title)
                if (bundleTitle != null) {
                    return BundleViewHolder(
                        BoostBundleItemBinding(
                            view as CardView,
                            bundleDescription,
                            bundleProductValue,
                            bundleTitle
                        )
                    )
                }
            }
        }
        // Reached only when one of the three lookups returned null; missingId names that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only BundleViewHolder.
        val binding = (holder as BundleViewHolder).binding
        val addon = addons[position]

        with(binding) {
            root.setOnClickListener {
                onItemClick(addon)
            }
            val view = root
            val backgroundColor =
                if (selectedAddon == addon) R.color.circlesSeconday_01LightWhite else R.color.white
            // The chosen color resource id goes to ContextColors.Drawables.getDrawable, and the
            // result replaces the card's background.
            view.background = ContextColors.Drawables.getDrawable(view.context, backgroundColor)
            bundleTitle.text = addon.title
            bundleDescription.text = addon.popupSubTitle
            bundleProductValue.text = addon.price
        }
    }
}
