/*
 * Shows a TileTitleComponent as one line of disclaimer text. createBinding wraps the LinearLayout
 * root and its title TextView. bind hides the title first and reveals it only when the component
 * carries a title.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.cards2.TileTitleComponent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.databinding.DisclaimerTextTileBinding
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import androidx.viewbinding.ViewBindings

class DisclaimerTextTileDelegate(val delegate: QuiltDelegate) : BindingDelegate() {
    override val layoutId: Int
        get() = R.layout.layout_quilt_component_disclaimer_tile_text

    override fun matchesItem(item: Any): Boolean {
        // bind casts to TileTitleComponent without checking, so this test guards it.
        return item is TileTitleComponent
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val h = holder as DelegateViewHolder.BindingViewHolder<*>
        val i = item as TileTitleComponent
        // Null data or a null title leaves the title hidden. A title is shown only when
        // both are present.
        (h.binding as DisclaimerTextTileBinding).title.visibility = View.GONE
        i.data?.let {

            // let is inline, so this return leaves bind itself. The title stays GONE and keeps any
            // old text.
            val title = it.title ?: return
            with(h.binding as DisclaimerTextTileBinding) {
                this.title.visibility = View.VISIBLE
                this.title.text = title
            }
        }
    }

    /**
     * The root must be a LinearLayout. A missing title id throws NullPointerException naming the
     * resource.
     */
    override fun createBinding(view: View): ViewBinding {
        val root: LinearLayout = view as LinearLayout
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        return DisclaimerTextTileBinding(
            root,
            title
        )

    }
}
