/*
 * Click listener for one help section row. On a tap it reads the holder's adapter position at that
 * moment and hands the item and that position to the adapter's onItemClick.
 */
package com.alsabex.selfcare.help

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.model.HelpSectionItems

class HelpSectionItemClickListener(
    private val adapter: HelpAdapter,
    private val item: HelpSectionItems,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        adapter.onItemClick.invoke(item, position)
    }
}
