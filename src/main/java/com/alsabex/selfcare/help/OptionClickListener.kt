/*
 * Dispatches a click by action. Action 0 forwards a HelpSectionItems payload with the
 * PortInStatusViewHolder's bindingAdapterPosition to HelpAdapter.onItemClick. Any other value
 * invokes target as a three-argument function.
 */
package com.alsabex.selfcare.help

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.BasicOption

// action 0 forwards a port-in status item click; any other action reports a selected account option
class OptionClickListener(
    private val target: Any,
    private val payload: Any,
    private val extra: RecyclerView.ViewHolder,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The non-zero branch casts target to (Any?, Any?, Int) -> Unit without a check and calls
        // it with the option's action, null and adapterPosition, whereas branch 0 uses
        // bindingAdapterPosition.
        when (action) {
            0 -> {
                (target as HelpAdapter).onItemClick
                    .invoke(payload as HelpSectionItems,
                        (extra as HelpAdapter.PortInStatusViewHolder).bindingAdapterPosition
                    )
            }
            else -> {
                (target as (Any?, Any?, Int) -> Unit).invoke(
                    (payload as BasicOption).action,
                    null,
                    (extra as BasicOption.BasicViewHolder).adapterPosition
                )
            }
        }
    }
}
