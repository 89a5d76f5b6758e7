/*
 * Click listener for one dynamic FAQ row; it passes the item and the row's current adapter
 * position to the adapter's callback, and does nothing when that callback is null.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.help.data.HelpResponse

class FaqItemClickListener(
    private val adapter: DynamicFaqAdapter,
    private val item: HelpResponse.Item,
    private val holder: DynamicFaqAdapter.FaqItemViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onItemClick?.invoke(item, holder.bindingAdapterPosition)
    }
}
