/*
 * Binds a list of TileDetail rows, each with an optional detail part and value part, into
 * item_card_details views. onCreateViewHolder finds the required children by id and wraps them in
 * an ItemCardDetailsBinding. onBindViewHolder first clears every text, image, listener and pending
 * image load, then fills only the parts the item carries. Icon names are resolved through
 * ActionIconMap. When no resource matches a value icon, its name is loaded as an image source with
 * Glide. Click listeners receive this adapter together with the item's action.
 */
package quilt.ui

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.cards2.TileDetailsComponent.Detail as TileDetail
import app.movies.cinemas.ActionClickListener2
import app.movies.cinemas.DialogDismissListener
import app.quilt.ActionIconMap
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.ItemCardDetailsBinding
import androidx.viewbinding.ViewBindings

class DetailsAdapter(
    val delegate: QuiltDelegate,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<TileDetail> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DetailViewHolder
        val itemData = items[position]

        // Holders are recycled, so this reset is needed: without it a row lacking a detail or
        // value would keep the previous row's text, icon or click listener, and an earlier Glide
        // load could still finish into the reused valueIcon.
        with(holder.binding) {
            detail.text = null
            detailIcon.setImageDrawable(null)
            detailIcon.setOnClickListener(null)
            value.text = null
            GlideUtils.getViewRequestManager(valueIcon).clear(valueIcon)
            valueIcon.setImageDrawable(null)
            valueIcon.setOnClickListener(null)

            itemData.detail?.let { itemDetail ->
                detail.text = itemDetail.title

                // An unknown detail icon name falls back to 0 rather than a real resource, and
                // unlike the value icon there is no Glide fallback here.
                itemDetail.icon?.let { icon ->
                    detailIcon.setImageResource(ActionIconMap.ICON_RES_BY_NAME[icon] ?: 0)
                }

                itemDetail.iconAction?.let { action -> detailIcon.setOnClickListener(ActionClickListener2(4, this@DetailsAdapter, action)) }
            }

            itemData.value?.let { itemDetail ->
                value.text = itemDetail.title

                itemDetail.icon?.let { icon ->

                    val drawableRes = ActionIconMap.ICON_RES_BY_NAME[icon] ?: 0
                    val imageView = valueIcon

                    // Example: a name present in ActionIconMap shows the bundled drawable, while
                    // an absent name, such as an image URL, maps to 0 and is passed to Glide as
                    // the load source.
                    if (drawableRes != 0) {
                        imageView.setImageResource(drawableRes)
                    } else {
                        imageView.run { GlideUtils.getViewRequestManager(this).load(icon).centerInside().into(this) }
                    }

                    // This listener is set only inside the icon block, so an iconAction on a value
                    // with no icon gets no click handling.
                    itemDetail.iconAction?.let {
                        valueIcon.setOnClickListener(DialogDismissListener(4, this@DetailsAdapter, it))
                    }
                }
            }
        }
    }

    /**
     * missingId is advanced before each lookup, so the exception names the first child that is
     * absent. The space view is only checked for presence and is not kept in the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_details, parent, false)
        // The inflated root must be a ConstraintLayout, otherwise this cast throws before any
        // child lookup.
        val layout = view as ConstraintLayout
        // id of the child looked up last, reported when it is missing
        var missingId = R.id.detail
        val detail = ViewBindings.findChildViewById<TextView>(view, R.id.detail)
        if (detail != null) {
            missingId = R.id.detailIcon
            val detailIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.detailIcon)
            if (detailIcon != null) {
                missingId = R.id.space
                if (ViewBindings.findChildViewById<View>(view, R.id.space) != null) {
                    missingId = R.id.value
                    val value = ViewBindings.findChildViewById<TextView>(view, R.id.value)
                    if (value != null) {
                        missingId = R.id.valueIcon
                        val valueIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.valueIcon)
                        if (valueIcon != null) {
                            val binding = ItemCardDetailsBinding(layout, detail, detailIcon, value, valueIcon)
                            return DetailViewHolder(binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class DetailViewHolder(val binding: ItemCardDetailsBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
