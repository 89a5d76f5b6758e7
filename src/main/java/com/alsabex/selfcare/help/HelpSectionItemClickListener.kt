package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.model.HelpSectionItems

class HelpSectionItemClickListener(
    private val adapter: HelpSectionAdapter,
    private val item: HelpSectionItems,
    private val holder: HelpSectionAdapter.HelpSectionViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Read at click time; it may be NO_POSITION (-1) while the holder is being removed, and it
        // is passed on unchecked.
        val position = holder.bindingAdapterPosition
        adapter.onItemClick.invoke(item, position)
    }
}
