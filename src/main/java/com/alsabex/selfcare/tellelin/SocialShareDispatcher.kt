package com.alsabex.selfcare.tellelin

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.alsabex.selfcare.util.ImageUtils

/**
 * Shares a screenshot of a view to an Instagram story, or through the share sheet when Instagram
 * is not installed.
 */
class SocialShareDispatcher {

    /**
     * Draws [view] into a bitmap and shares it. [onShared] runs once the share has been handed
     * over, and also when the view has no size yet and nothing is shared.
     */
    fun socialShare(context: Context, view: android.view.View, onShared: () -> Unit) {
        if (view.width > 0 && view.height > 0) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val uri = ImageUtils.getUriFromBitmap2(context, bitmap, "dream_plan_share.jpeg")
            if (uri != null) {
                val storyIntent = Intent("com.instagram.share.ADD_TO_STORY")
                    .setDataAndType(uri, "image/jpeg")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (context.packageManager.resolveActivity(storyIntent, 0) != null) {
                    context.startActivity(storyIntent)
                } else {
                    val sendIntent = Intent(Intent.ACTION_SEND)
                        .setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(Intent.createChooser(sendIntent, null))
                }
            }
        }
        onShared()
    }
}
