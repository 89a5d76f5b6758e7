/*
 * Chooses among three click handlers by action. Target, payload and extra are cast to different
 * types in each branch, so every caller must pass the trio its action expects or the click throws
 * ClassCastException.
 */
package com.alsabex.selfcare.help

import android.view.View
import android.widget.TextView
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.ui.contacts.adapter.ContactsBroadcastAdapter
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import analytics4.ShopTracker

// action 0: search item click, 1: contact selection toggle, otherwise: boost add-on tracking
class MultiActionClickListener(
    private val action: Int,
    private val target: Any,
    private val payload: Any,
    private val extra: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any value other than 0 or 1, such as 2 or -1, reaches the boost branch. That branch
        // reports boostId only when addonTracker is non-null but always runs extra afterwards.
        when (action) {
            // Passes the search item and the SearchViewHolder's position at click time to
            // HelpAdapter.onItemClick.
            0 -> {
                (target as HelpAdapter).onItemClick
                    .invoke(payload as HelpSectionItems,
                        (extra as HelpAdapter.SearchViewHolder).bindingAdapterPosition
                    )
            }
            1 -> {
                (target as ContactViewable).apply {
                    // The selection is copied from the checkbox before notifying, so
                    // onContactClicked sees the updated isSelected. A null clickListener skips the
                    // notification, but the flag still changes.
                    isSelected = (payload as ContactsBroadcastAdapter.ContactViewHolder).selectBox.isChecked
                    (extra as ContactsBroadcastAdapter).clickListener?.onContactClicked(this)
                }
            }
            else -> {
                ((target as TextView).tag as BoostAddonModel)
                    .apply {
                        (payload as ShopTracker)
                            .addonTracker?.trackBoostClick(
                                boostId,
                                ViewIdentifierType.boost.name
                            )
                        (extra as Runnable).run()
                    }
            }
        }
    }
}
