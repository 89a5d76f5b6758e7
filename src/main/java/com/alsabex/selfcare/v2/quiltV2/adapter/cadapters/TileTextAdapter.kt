/*
 * Shows a SubtitleCard's title, passed through htmlToSpanned, in one text view, and hides the view
 * when there is nothing to show. The binding comes from TileTextBinding's generated bind method.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import androidx.annotation.LayoutRes
import binding.TileTextBinding
import app.cards2.SubtitleCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate

class TileTextAdapter(val delegate: QuiltDelegate) : BindingDelegate() {
    @get:LayoutRes
    override val layoutId: Int get() = R.layout.layout_quilt_component_tile_text

    override fun matchesItem(item: Any) = item is SubtitleCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val vh = holder as DelegateViewHolder.BindingViewHolder<*>
        val data = item as SubtitleCard
        val htmlText = data.data?.title?.htmlToSpanned()
        val tTextView = (vh.binding as TileTextBinding).text
        tTextView.text = htmlText
        // The view is hidden with GONE whenever the data, the title or the converted result is
        // null, so an empty tile takes no space.
        tTextView.visibility = if (htmlText == null) View.GONE else View.VISIBLE
    }

    override fun createBinding(view: View) = TileTextBinding.bind(view)
}
