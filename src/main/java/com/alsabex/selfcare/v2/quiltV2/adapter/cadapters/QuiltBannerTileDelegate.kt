/*
 * Adapter delegate for ImageIdCard items. createBinding finds the banner image inside a
 * MaterialCardView root. bind loads the card image circle-cropped and attaches a
 * BannerClickListener when the card has an action. That listener reads dashboardViewModel and
 * viewModel from this delegate, so every banner it binds shares both.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import app.analytics4.AnalyticsTracker
import app.cards2.ImageIdCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.databinding.QuiltBannerTileBinding
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import org.koin.java.KoinJavaComponent

class QuiltBannerTileDelegate(val viewModel: QuiltDelegate) : BindingDelegate() {

    /**
     * Koin lazy injection: the tracker is resolved on the first .value, which happens inside
     * BannerClickListener.onClick rather than at construction.
     */
    val dashboardViewModel: Lazy<AnalyticsTracker> = KoinJavaComponent.inject(AnalyticsTracker::class.java)

    override val layoutId = R.layout.quilt_comp_tile_banner

    override fun matchesItem(item: Any) = item is ImageIdCard

    /**
     * Both holder and item are cast without checks, so bind relies on getting only items that
     * matchesItem accepted and holders built by createBinding.
     */
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val h = (holder as DelegateViewHolder.BindingViewHolder<*>)

        val data = (item as ImageIdCard)
        val binding = h.binding as QuiltBannerTileBinding

        binding.image.let {
            GlideUtils.with(it)
                .load(data.data?.image)
                .circleCrop()
                .into(it)
        }
        // Cleared first so that a recycled row whose new card has no action keeps no listener from
        // the card it showed before.
        binding.root.setOnClickListener(null)
        data.action?.let { action ->
            binding.root.setOnClickListener(BannerClickListener(this,
                action,
                item, position
            ))
        }
    }

    override fun createBinding(view: View) : ViewBinding {
        val rootView = view as MaterialCardView
        val bannerImage = ViewBindings.findChildViewById<ImageView>(view, R.id.bannerImage)
        if (bannerImage == null) {
            val missingId = view.getResources().getResourceName(R.id.bannerImage)
            // A layout without bannerImage fails here, with the resource name in the message,
            // instead of later in bind.
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        return QuiltBannerTileBinding(rootView, rootView, bannerImage)
    }
}
