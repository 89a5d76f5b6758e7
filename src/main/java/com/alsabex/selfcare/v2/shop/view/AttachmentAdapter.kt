/*
 * Shows each attachment as a row with a thumbnail and, when it has a video URL, a play button that
 * swaps the thumbnail for a player view. Holders are reused across positions, so bind sets every
 * visibility explicitly to undo whatever a previous attachment left behind.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class AttachmentAdapter(private val attachments: List<EntertainerResponse.Attachment>) :
    RecyclerView.Adapter<VideoViewHolder>() {
    override fun getItemCount(): Int = attachments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VideoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.entertainer_attachment_item_layout, parent, false)
        )

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val attachment = attachments[position]
        GlideUtils.with(holder.imageView)
            .load(attachment.thumbnailUrl)
            .placeholder(R.drawable.ic_event_placeholder)
            .into(holder.imageView)

        // True when videoUrl is null or empty, in which case the row shows only the thumbnail.
        val showVideo = attachment.videoUrl.isNullOrEmpty()

        with(holder) {
            imageView.visibility = View.VISIBLE
            if (showVideo) {
                playButton.visibility = View.GONE
                playerView.visibility = View.GONE
            } else {
                playButton.visibility = View.VISIBLE
                // The player stays hidden until this tap, which hides the thumbnail and button and
                // reveals the player.
                playButton.setOnClickListener {
                    imageView.visibility = View.GONE
                    playButton.visibility = View.GONE
                    playerView.visibility = View.VISIBLE
                }
                // A new YouTubePlayerListener wrapping this holder is added on every bind of a
                // video row.
                playerView.addYouTubePlayerListener(YouTubePlayerListener(holder))
                playerView.visibility = View.GONE
            }
        }
    }
}
