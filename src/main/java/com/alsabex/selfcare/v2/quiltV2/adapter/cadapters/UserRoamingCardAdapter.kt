/*
 * Shows an ImageCard2 as a roaming card with a title, an image and a description. createBinding
 * requires the three child views and a ConstraintLayout root, then builds UserRoamingCardBinding.
 * bind copies the two texts and starts a Glide load of imageUrl into the image view. It does
 * nothing when the card has no data.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import bindings.UserRoamingCardBinding
import app.cards2.ImageCard2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import androidx.viewbinding.ViewBindings

class UserRoamingCardAdapter(
    val delegate: QuiltDelegate,
) : BindingDelegate() {
    override val layoutId: Int get() {
        return R.layout.quilt_comp_user_roaming_card_default
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ImageCard2
    }

    override fun bind(
        holder: DelegateViewHolder,
        item: Any,
        position: Int
    ) {
        val h = holder as DelegateViewHolder.BindingViewHolder<UserRoamingCardBinding>
        val i = item as ImageCard2
        val d = i.data
        // Null data leaves the title, image and description unchanged from any earlier bind.
        d?.let {
            val b = h.binding

            b.title.text = it.title
            // The request manager is taken from the image view itself. The load finishes
            // asynchronously, so the description is usually set before the image appears.
            val rm = GlideUtils.getViewRequestManager(b.image)
            rm.load(it.imageUrl)
                .into(b.image)
            b.description.text = it.description
        }
    }

    /**
     * All three children are required, and a missing one throws through missingView. A root that
     * is not a ConstraintLayout fails the cast with ClassCastException.
     */
    override fun createBinding(view: View): ViewBinding {
        val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
            ?: throw missingView(view, R.id.description)
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
            ?: throw missingView(view, R.id.image)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw missingView(view, R.id.title)
        return UserRoamingCardBinding(
            view as ConstraintLayout,
            description,
            image,
            title
        )
    }

    // Error raised when a required child view is absent from the layout
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
