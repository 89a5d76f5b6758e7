/*
 * Loads a bitmap with Glide, caching source data on disk and applying no transformations.
 */
package com.alsabex.selfcare.util

import android.app.Activity
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alsabex.selfcare.core.di.CircleRequestBuilder
import com.alsabex.selfcare.core.di.GlideUtils

class LoadImageBitmap(
    private val activity: Activity,
    private val imageUrl: String?
) : Function1<String, Bitmap?> {

    /**
     * p1 is ignored; the URL always comes from imageUrl.
     */
    override fun invoke(p1: String): Bitmap? {
        val imageRequest = GlideUtils.getActivityRequestManager(activity)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontTransform()

        val loadImage = imageRequest.load(imageUrl) as CircleRequestBuilder<Bitmap>
        // get() blocks until the image has loaded, so call this off the main thread.
        return loadImage.submit().get()
    }
}
