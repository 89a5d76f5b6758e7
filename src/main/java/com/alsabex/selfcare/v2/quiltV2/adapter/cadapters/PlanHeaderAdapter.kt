/*
 * Fills a plan header of title, subtitle and optional description from a TextCard. The adapter
 * matches TextCard items and builds its binding from three text views under a LinearLayout root.
 * On bind it copies the card's texts into those views.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import binding.PlanHeaderBinding
import app.cards2.TextCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import androidx.viewbinding.ViewBindings

class PlanHeaderAdapter(val delegate: QuiltDelegate) : BindingDelegate() {
    @get:LayoutRes
    override val layoutId: Int get() = R.layout.quilt_comp_plan_header

    override fun matchesItem(item: Any) = item is TextCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val bHolder = holder as DelegateViewHolder.BindingViewHolder<*>
        val bData = item as TextCard
        // With null data, bind writes nothing to the views.
        bData.data?.also { data ->
            val layout = bHolder.binding as PlanHeaderBinding
            layout.title.text = data.title
            layout.subtitle.text = data.subtitle
            val description = data.description
            layout.description.also {
                // A null or an empty description hides the view with GONE, so it takes no space in
                // the layout.
                if (!description.isNullOrEmpty()) {
                    it.visibility = View.VISIBLE
                    it.text = description
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }

    // Binds the layout's views, failing on the first one that is missing.
    override fun createBinding(view: View): ViewBinding {
        // id always holds the view being looked up, so the thrown message names the first missing
        // one. The views are checked in the order description, subtitle, title. For example, if
        // the description is found but the subtitle is not, the lookup stops with id set to
        // R.id.subtitle, and that name goes into the message.
        var id = R.id.description
        val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
        if (description != null) {
            id = R.id.subtitle
            val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
            if (subtitle != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    return PlanHeaderBinding(view as LinearLayout, description, subtitle, title)
                }
            }
        }
        // This point is reached only when a lookup failed. The root is cast to LinearLayout only
        // after all three views were found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
