package com.alsabex.selfcare.ui.fragment

import android.graphics.drawable.Drawable
import com.alsabex.selfcare.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Watches the upgrade banner load: when the remote image fails, the bundled banner is shown.
 */
class GlideUpgradeListener(private val fragment: CirclesZeroUpgradeFragment) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        fragment.itemHolder.bannerImage.setImageResource(R.drawable.ic_circles_zero_upgrade_banner_bg)
        return true
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        return false
    }
}
