/*
 * Renders a HeaderCard as a single line of text in the addon disclaimer layout. matchesItem claims
 * every HeaderCard. bind copies the card's title into the text view, and createBinding wraps the
 * inflated root, which must itself be a TextView.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.cards2.HeaderCard
import com.alsabex.selfcare.R
import databinding.AddonDisclaimerBinding
import androidx.viewbinding.ViewBinding

class AddonDisclaimerComponentAdapter() : BindingDelegate() {
    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.layout_quilt_component_addon_disclaimer

    override fun matchesItem(item: Any): Boolean {
        return item is HeaderCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingViewHolder<AddonDisclaimerBinding>
        item as HeaderCard
        with(holder.binding) {
            textView.text = item.data?.title
        }
    }

    override fun createBinding(view: View): ViewBinding {
        val textView = view as TextView
        // The root and the text view are the same view, so it is passed twice.
        return AddonDisclaimerBinding(textView, textView)
    }

}
