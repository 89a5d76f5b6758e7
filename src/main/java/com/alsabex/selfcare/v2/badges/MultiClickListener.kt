/*
 * Routes a click by kind. Kind 0 reports a grid icon to tracking and then to the grid adapter's
 * detail callback. Any other kind toggles a terms entry open or closed, refreshes its row and may
 * log a tap event. The three constructor values are cast to the types the chosen kind expects, so
 * a mismatch fails with ClassCastException.
 */
package com.alsabex.selfcare.v2.badges

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapters.TncAdapter
import app.shop.model.Tnc
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileIconGrid

// Click listener shared by the icon grid items (kind 0) and the expandable terms items
class MultiClickListener(
    private val owner: Any,
    private val extra: Any,
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0x0 -> {
                owner as IconGridAdapter
                extra as TileIconGrid.Icon
                holder as IconGridAdapter.IconHolder

                // A null title is tracked as an empty string.
                owner.instrumentation.trackChallengeIconShown(extra.title ?: "")
                owner.viewDetailListener.invoke(
                    extra, holder.layoutPosition
                )
            }
            else -> {
                owner as Tnc
                extra as TncAdapter
                holder as TncAdapter.TncViewHolder
                val type = TncAdapter.TncViewHolder.viewType
                owner.isExpanded = !owner.isExpanded
                // Rebinding the row is what makes the toggled state visible.
                extra.notifyItemChanged(holder.position)
                val eventTitle = extra.title
                // The event is sent only when both the adapter's title and the entry's title are
                // non-empty; if either is null or empty, the event is skipped.
                if (!eventTitle.isNullOrEmpty()) {
                    val owner1 = owner.title
                    if (!owner1.isNullOrEmpty()) {
                        val payload = mapOf(
                            "Item Name" to owner.title,
                            "Item Location" to eventTitle,
                            "Item Type" to "Expand"
                        )
                        ClevertapUtils.trackEvent(
                            Item.Tap, Owner.CX,
                            payload
                        )
                    }
                }
            }
        }
    }
}
