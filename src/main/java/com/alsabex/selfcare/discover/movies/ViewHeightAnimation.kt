/*
 * Grows a YouTubePlayerView's layout height linearly from startHeight (0) toward targetHeight as
 * the interpolated time runs from 0 to 1: halfway to a target of 400 gives 200. Once the height
 * equals targetHeight, later frames change nothing.
 */
package com.alsabex.selfcare.discover.movies

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class ViewHeightAnimation(
    mView: YouTubePlayerView,
    val targetHeight: Int
) : Animation() {

    val view: View = mView

    val startHeight: Int = 0

    override fun willChangeBounds(): Boolean = true

    public override fun applyTransformation(time: Float, transformation: Transformation) {
        if (view.height == targetHeight) return
        val newHeight = ((targetHeight - startHeight) * time + startHeight).toInt()
        view.layoutParams.height = newHeight
        view.requestLayout()
    }
}
