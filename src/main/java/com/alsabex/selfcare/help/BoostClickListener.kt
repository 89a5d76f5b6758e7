/*
 * Turns one click into one of two behaviors chosen by the action given at construction. In each
 * branch, target, payload and extra are cast to different types, so a wrong pairing throws
 * ClassCastException at click time. Action 0 hands the payload item and the SettingsViewHolder's
 * bindingAdapterPosition to HelpAdapter.onItemClick. Any other value reads the BoostListItem tag,
 * reports its id only when addonTracker is non-null, then always runs extra.
 */
package com.alsabex.selfcare.help

import android.view.View
import android.widget.TextView
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.model.HelpSectionItems
import app.boost.BoostListItem
import analytics4.ShopTracker

// action 0 forwards a settings item click; any other action tracks a boost click
class BoostClickListener(
    private val action: Int,
    private val target: Any,
    private val payload: Any,
    private val extra: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (target as HelpAdapter).onItemClick
                    .invoke(payload as HelpSectionItems,
                        (extra as HelpAdapter.SettingsViewHolder).bindingAdapterPosition
                    )
            }
            else -> {
                ((target as TextView).tag as BoostListItem)
                    .apply {
                        (payload as ShopTracker)
                            .addonTracker?.trackBoostClick(
                                id,
                                ViewIdentifierType.boost.name
                            )
                        (extra as Runnable).run()
                    }
            }
        }
    }
}
