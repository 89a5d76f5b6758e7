/*
 * When Glide delivers the loaded bitmap, this draws a referral share card from it with
 * ShareCardRenderer, writes the card to a URI and opens the Instagram share. If no activity can
 * handle the Instagram share, it shows a toast instead.
 */
package com.alsabex.selfcare.ui.referrals

import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import app.util.AndroidUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.ImageUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import sharecard.ShareCardRenderer

class ShareImageTarget(
  private val percent: Double,
  private val colorHex: String,
  private val code: String,
  private val fragment: FragmentActivity
) : CustomTarget<Bitmap>()
{
  override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?)
  {
    // Ratios above 1 fall back to a fixed value
    val ratio = (percent / 100).toFloat()
    // For example, a percent of 45 gives 0.45 + 0.035 = 0.485, while a percent of 150 gives 1.5,
    // which is replaced by 0.32 to give 0.355. Color.parseColor throws on a malformed colorHex,
    // and colorHex must not include the leading '#'.
    val image = ShareCardRenderer.render(
        resource,
        code,
        fragment, (if (ratio > 1.0F) 0.32F else ratio) + 0.035F, Color.parseColor("#$colorHex")
    )

    // A null URI skips the share without any message.
    ImageUtils.getUriFromBitmap2(fragment, image, "bd_ig_share_code")?.let { bitmapUri ->
      try
      {
        AndroidUtils.shareToInstagram(fragment, bitmapUri)
      }
      catch (exception: ActivityNotFoundException)
      {
        AndroidUtils.showToastResource(
            R.string.instagram_not_installed_general, fragment
        )
      }
    }
  }

  override fun onLoadCleared(errorDrawable: Drawable?)
  {
  }
}
