/*
 * Shows a ProfileCard item as a profile tile with a name, a subtitle, a profile picture, a camera
 * icon and a navigation arrow. The adapter framework picks this delegate when matchesItem accepts
 * the item, calls createBinding once per view, and then calls bind each time that view shows a
 * card. bind takes every value from the card's nullable data, so a card without data still binds.
 * All three images load through a Glide request manager tied to the holder's context, and the card
 * itself is handed to the click listeners on the arrow and the profile picture.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cards2.ProfileCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetClickListener
import com.alsabex.selfcare.v2.compatible5g.view.ActionClickListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import databinding.TelcoProfileBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import imaging.ImageOptions
import androidx.viewbinding.ViewBindings

class TelcoProfileDelegate(
    val delegate: QuiltDelegate,
) : BindingDelegate() {

    override val layoutId: Int get() = R.layout.quilt_comp_tile_telco_profile

    // Binds the profile's views, failing on the first required view that is missing
    override fun createBinding(view: View): TelcoProfileBinding {
        // missingId moves ahead just before each lookup, so when a lookup returns null it names
        // that view; for example, a layout without ivProfilePic reaches the throw with missingId
        // equal to R.id.ivProfilePic.
        var missingId = R.id.ivCamIcon
        val ivCamIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCamIcon)
        if (ivCamIcon != null) {
            missingId = R.id.ivNavArrow
            val ivNavArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.ivNavArrow)
            if (ivNavArrow != null) {
                missingId = R.id.ivProfilePic
                val ivProfilePic = ViewBindings.findChildViewById<ImageView>(view, R.id.ivProfilePic)
                if (ivProfilePic != null) {
                    missingId = R.id.tvName
                    val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
                    if (tvName != null) {
                        missingId = R.id.tvSubtitle
                        val tvSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitle)
                        if (tvSubtitle != null) {
                            // The root is cast to ConstraintLayout, so a layout whose root is
                            // another type fails here with a ClassCastException instead of the
                            // missing-view error.
                            return TelcoProfileBinding(
                                view as ConstraintLayout,
                                ivCamIcon,
                                ivNavArrow,
                                ivProfilePic,
                                tvName,
                                tvSubtitle
                            )
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name, which makes the message
        // readable instead of showing a bare integer.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * bind casts without checking, so it relies on this test having routed only ProfileCard items
     * to this delegate.
     */
    override fun matchesItem(item: Any) = item is ProfileCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        // This is an unchecked cast, which holds only because holders of this delegate wrap the
        // TelcoProfileBinding returned by createBinding.
        holder as DelegateViewHolder.BindingViewHolder<TelcoProfileBinding>
        val pItem = item as ProfileCard
        val binding = holder.binding
        // Every read below goes through a safe call on data, so a card with null data binds null
        // text and null image models instead of throwing.
        val data = pItem.data

        binding.tvName.text = data?.name
        // The subtitle is read once so that the text and the flag passed to d come from the same
        // value.
        val subtitle = data?.subtitle
        binding.tvSubtitle.run {
            text = subtitle
            androidx.compose.ui.text.style.o_2.d(this, subtitle != null)
        }

        binding.ivNavArrow.run {
            androidx.compose.ui.text.style.o_2.d(this, data?.helpIcon != null)
            // The listener is set again on every bind, so a recycled view never keeps the listener
            // for the card it showed before.
            setOnClickListener(::ActionClickListener.invoke(2, this@TelcoProfileDelegate, pItem))
        }

        // The profile thumbnail shows while the image loads and also when the load fails.
        GlideUtils.getContextRequestManager(holder.context)
            .load(data?.imageUrl)
            .placeholder(R.drawable.ic_profile_thumbnail)
            .error(R.drawable.ic_profile_thumbnail)
            .apply(ImageOptions.profileOptions())
            .into(binding.ivProfilePic)

        // Unlike the profile picture, no placeholder or error drawable is set for this load.
        GlideUtils.getContextRequestManager(holder.context)
            .load(data?.camIcon)
            .into(binding.ivCamIcon)

        GlideUtils.getContextRequestManager(holder.context)
            .load(data?.helpIcon?.iconUrl)
            .into(binding.ivNavArrow)

        // As with the arrow, the listener is rebuilt with the current card on every bind.
        binding.ivProfilePic.setOnClickListener(::WidgetClickListener.invoke(4, this@TelcoProfileDelegate, pItem))
    }
}
