/*
 * Receives a loaded bitmap from Glide, draws it into a share card with a text and colour, and
 * hands the saved image to Instagram. The ratio, text and colour are read through shared `Ref`
 * holders only inside `onResourceReady`, so values set after the load starts are still used. A
 * missing Instagram app leads to a toast instead of a crash.
 */
package com.alsabex.selfcare.v2.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ImageUtils
import kotlin.jvm.internal.Ref
import sharecard.ShareCardRenderer
import app.util.AndroidUtils

class ShareImageTarget(
        private val ratio: Ref.DoubleRef,
        private val text: Ref.ObjectRef<String>,
        private val colorHex: Ref.ObjectRef<String>,
        activity: MainActivity
) : CustomTarget<Bitmap>() {

    /**
     * Holds the activity for as long as this target lives; it is used for rendering, saving and
     * sharing.
     */
    private val context: Context = activity

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap = resource

        // Ratios above 100% are capped before the fixed offset is added
        val realProportion = (ratio.element / 100)
                .toFloat()
                .let { floatRatio ->
                    val fixRatio = if (floatRatio > 1) 0.32F else floatRatio
                    // Worked values: a ratio of 50 gives 0.5 + 0.035 = 0.535, and a ratio of 150
                    // gives 1.5, which becomes 0.32 and then 0.355.
                    fixRatio + 0.035F
                }

        // `Color.parseColor` throws on a string it cannot parse, so `colorHex.element` must hold a
        // form such as "#RRGGBB".
        val share = ShareCardRenderer.render(bitmap,
                        text.element,
                        context,
                        realProportion,
                        Color.parseColor(colorHex.element))

        val uri: Uri? = ImageUtils.getUriFromBitmap2(context, share, "bd_ig_share_code")

        // If the image could not be turned into a URI, nothing is shared and no message is shown.
        if (uri != null) {
            try {
                AndroidUtils.shareToInstagram(context, uri)
            } catch (ex: ActivityNotFoundException) {
                AndroidUtils.showToastResource(R.string.instagram_not_installed_general, context)
            }
        }
    }

    /**
     * No field keeps the bitmap after `onResourceReady`, so there is nothing to release here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

}
