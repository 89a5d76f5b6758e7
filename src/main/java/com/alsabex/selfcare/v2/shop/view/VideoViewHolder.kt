/*
 * Holds the views of one video row: a preview image, a YouTube player view and a play button. It
 * also keeps a player reference, which stays null until YouTubePlayerListener stores it once the
 * player is ready.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.ivImage)
    val playerView: YouTubePlayerView = view.findViewById(R.id.vYTPlayer)
    val playButton: View = view.findViewById(R.id.vPlay)
    var youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer? = null
}
