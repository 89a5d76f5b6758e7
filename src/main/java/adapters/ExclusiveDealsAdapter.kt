/*
 * Shows exclusive deal cards, each with a background image, brand logo, subtitle, optional
 * struck-through old offer and optional tag badge. onCreateViewHolder inflates the card and finds
 * its views once, throwing with the resource name of the first one missing. onBindViewHolder fills
 * them from the item at that position. Images load through GlideUtils using each target view. A
 * click on a card goes to a BillsActionClickListener built with the item and this adapter.
 */
package adapters

import analytics3.ActionListener
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.binding.ExclusiveDealsBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.ui.bills.BillsActionClickListener
import app.shop.model.ShopExclusiveItems

class ExclusiveDealsAdapter(
    val callback: ActionListener,
    private val exclusiveList: List<ShopExclusiveItems>
) :
    RecyclerView.Adapter<ExclusiveDealsAdapter.ExclusiveDealsViewHolder>() {
    /**
     * VIEW_TYPE is not read, because every card uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, VIEW_TYPE: Int): ExclusiveDealsViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.exclusive_deals_adapter, parent, false)
        // Look up the row's views; a missing one fails with its resource name
        var missingId = R.id.cardView
        // cardView must be present but is not passed to the binding.
        if (ViewBindings.findChildViewById<CardView>(view, R.id.cardView) != null) {
            missingId = R.id.cashbackText
            val cashbackText = ViewBindings.findChildViewById<TextView>(view, R.id.cashbackText)
            if (cashbackText != null) {
                missingId = R.id.imgBackground
                val imgBackground = ViewBindings.findChildViewById<ImageView>(view, R.id.imgBackground)
                if (imgBackground != null) {
                    missingId = R.id.logo
                    val logo = ViewBindings.findChildViewById<ImageView>(view, R.id.logo)
                    if (logo != null) {
                        missingId = R.id.oldOffer
                        val oldOffer = ViewBindings.findChildViewById<TextView>(view, R.id.oldOffer)
                        if (oldOffer != null) {
                            missingId = R.id.tagBadge
                            val tagBadge = ViewBindings.findChildViewById<ImageView>(view, R.id.tagBadge)
                            if (tagBadge != null) {
                                // The root is cast to FrameLayout, and the five views found above
                                // go to the binding.
                                return ExclusiveDealsViewHolder(
                                    ExclusiveDealsBinding(
                                        view as FrameLayout,
                                        cashbackText,
                                        imgBackground,
                                        logo,
                                        oldOffer,
                                        tagBadge
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

    }

    override fun onBindViewHolder(holder: ExclusiveDealsViewHolder, position: Int) {
        val item = exclusiveList[position]

        holder.binding.apply {
            // The tag image loads only when isShowTag is set. Otherwise the badge view is
            // hidden on this bind.
            if (item.showTag) {
                tagBadge.visibility = View.VISIBLE
                // item.tag is passed to Glide as the image source for the badge.
                GlideUtils.with(tagBadge).load(item.tag).into(tagBadge)
            } else {
                // INVISIBLE keeps the badge's space in the layout, unlike GONE, so cards with and
                // without a tag keep the same arrangement.
                tagBadge.visibility = View.INVISIBLE
            }
            // Background and logo load on every bind, whatever the tag state.
            GlideUtils.with(imgBackground).load(item.brandBackgroundImage).into(imgBackground)
            GlideUtils.with(logo).load(item.brandLogo).into(logo)
            cashbackText.text = item.subtitle
            // A null or empty description clears the text and the strike-through.
            if(!item.description.isNullOrEmpty()){
                oldOffer.text = item.description
                // OR sets only the strike-through bit; the AND with its inverse below clears only
                // that bit, leaving other paint flags unchanged.
                oldOffer.paintFlags = oldOffer.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                oldOffer.text = ""
                oldOffer.paintFlags = oldOffer.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            // A new listener replaces the previous one on each bind, so a recycled card reports
            // the item bound to it last.
            root.setOnClickListener(BillsActionClickListener(5, item, this@ExclusiveDealsAdapter))
        }
    }

    override fun getItemCount(): Int {
        return exclusiveList.size
    }

    inner class ExclusiveDealsViewHolder(val binding: ExclusiveDealsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
