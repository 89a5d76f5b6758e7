/*
 * Binds elevated-card detail items into rows with an optional left icon, a title, a nested list of
 * highlighted texts and a tappable link title. Each of these views is hidden first and shown only
 * when the item has the matching field, so a recycled row does not keep an earlier item's view
 * visible. The highlighted texts are shown through a new vertical TextListAdapter on each bind.
 * onCreateViewHolder checks five children of quilt_comp_tile_elevated_card_item and builds an
 * ItemTileElevatedCardBinding around the LinearLayout root.
 */
package quilt.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileElevatedCardListComponent
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.ItemTileElevatedCardBinding
import app.ui.discover.ClickHandler
import androidx.viewbinding.ViewBindings

class TileCardAdapter(
    val delegate: QuiltDelegate,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<TileElevatedCardListComponent.Data.DetailsItem> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CardViewHolder
        val itemData = items[position]

        with(holder.binding) {
            leftIconImageView.visibility = View.GONE
            itemData.leftIconUrl?.let { url ->
                leftIconImageView.visibility = View.VISIBLE
                // The loading-error drawable is shown as the placeholder while the URL loads.
                leftIconImageView.run { GlideUtils.getViewRequestManager(this).load(url).placeholder(R.drawable.ic_loading_error).into(this) }
            }

            tvTitle.visibility = View.GONE
            itemData.title?.let {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = it
            }

            highlightedCard.visibility = View.GONE
            highlightedCardView.visibility = View.GONE

            // Both highlightedCard and its texts must be non-null to show the card. An empty texts
            // list still shows the card, with no rows.
            itemData.highlightedCard?.let { card ->
                card.texts?.let {
                    highlightedCard.visibility = View.VISIBLE
                    highlightedCardView.visibility = View.VISIBLE
                    // A new adapter and layout manager are set on every bind, replacing whatever
                    // the recycled nested list held.
                    val adapter = TextListAdapter()
                    highlightedCard.layoutManager =
                        LinearLayoutManager(root.context, RecyclerView.VERTICAL, false)
                    highlightedCard.adapter = adapter
                    // These !! operators re-read fields that the enclosing lets have already
                    // checked for null.
                    adapter.items = itemData.highlightedCard!!.texts!!
                    // items is a plain var that sends no change notification, so
                    // notifyDataSetChanged is needed for the nested list to draw the new texts.
                    adapter.notifyDataSetChanged()
                }
            }

            deeplinkTextTitle.visibility = View.GONE
            itemData.deeplinkTextTitle?.let {
                this.deeplinkTextTitle.visibility = View.VISIBLE
                this.deeplinkTextTitle.text = it
                // The listener is cleared first, so a recycled row whose item has no action does
                // not keep the previous item's action.
                this.deeplinkTextTitle.setOnClickListener(null)
                itemData.action?.let {
                    // Inside with(holder.binding), this is the binding, so the labelled
                    // this@TileCardAdapter passes the adapter. The inner it is the action and
                    // shadows the title.
                    this.deeplinkTextTitle.setOnClickListener(ClickHandler(4, this@TileCardAdapter, it))
                }
            }
        }
    }

    /**
     * missingId is advanced before each lookup, so the exception names the first absent child. A
     * root that is not a LinearLayout fails only at the cast, after all five children are found.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.quilt_comp_tile_elevated_card_item, parent, false)
        // id of the child looked up last, reported when it is missing
        var missingId = R.id.deeplinkTextTitle
        val deeplinkTextTitle = ViewBindings.findChildViewById<TextView>(view, R.id.deeplinkTextTitle)
        if (deeplinkTextTitle != null) {
            missingId = R.id.highlightedCard
            val highlightedCard = ViewBindings.findChildViewById<RecyclerView>(view, R.id.highlightedCard)
            if (highlightedCard != null) {
                missingId = R.id.highlightedCardView
                val highlightedCardView = ViewBindings.findChildViewById<CardView>(view, R.id.highlightedCardView)
                if (highlightedCardView != null) {
                    missingId = R.id.leftIconImageView
                    val leftIconImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.leftIconImageView)
                    if (leftIconImageView != null) {
                        missingId = R.id.tvTitle
                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                        if (tvTitle != null) {
                            val binding = ItemTileElevatedCardBinding(
                                view as LinearLayout,
                                deeplinkTextTitle,
                                highlightedCard,
                                highlightedCardView,
                                leftIconImageView,
                                tvTitle
                            )
                            return CardViewHolder(binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class CardViewHolder(val binding: ItemTileElevatedCardBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
