/*
 * Shares one click listener among four screens, picking the behaviour from kind and reading host,
 * first and second as different types in each branch. Kind 0 passes a help item and its row
 * position to HelpAdapter. Kind 1 shows a hero widget's video player, loads a video and tracks the
 * play. Kind 2 closes the update dialog, records the choice and opens the store listing. Any other
 * kind hands its arguments to BottomSheetAttachmentViewMenu.
 */
package com.alsabex.selfcare.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.animation.core.e0_2
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import app.preferences.AppSettings
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.HeroWidget
import analytics2.AnalyticsTracker
import app.home.model.HeroComponentData
import zendesk.commonui.BottomSheetAttachmentAction
import zendesk.commonui.BottomSheetAttachmentViewMenu

class HelpSwitchClickListener(val kind: Int, val host: Any?, val first: Any?,
                              val second: Any?) : android.view.View.OnClickListener {

  override fun onClick(v: android.view.View?) {
    when (kind) {
      0 -> {
        val itemData = first as HelpSectionItems
        // The position is read at click time, so it reflects the row's current place in the
        // adapter rather than where it was bound.
        val adapterPosition = (second as HelpAdapter.SupportViewHolder).bindingAdapterPosition
        val self = host as HelpAdapter
        self.onItemClick(itemData, adapterPosition)
      }
      1 -> {
        val widget = host as HeroWidget
        val video = first as String
        val heroData = second as HeroComponentData
        widget.youtubeVideoView.visibility = View.VISIBLE
        widget.closeButton.visibility = View.VISIBLE
        val videoId = e0_2.h(video)
        if (videoId != null) {
          // The video loads from the start (0 seconds) into the stored player; while no player has
          // been stored yet, the safe call does nothing.
          widget.playerDisposable?.loadVideo(videoId, 0.0f)
        }
        // The player is kept once it is ready, so later taps can load into it.
        widget.youtubeVideoView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
          override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
            widget.playerDisposable = youTubePlayer
          }
        })
        widget.youtubeVideoView.viewTreeObserver.addOnGlobalLayoutListener(widget.layoutListener)
        // The widget's row in its list; outside a list it counts as the first row.
        val position = (widget.rootView.parent as? RecyclerView)?.getChildAdapterPosition(widget.rootView) ?: 0
        val id = heroData.id
        // Only a type of exactly "movie" counts as movies; any other value, such as "series", is
        // tracked as an event.
        val type = if (heroData.type == "movie") ViewIdentifierType.movies else ViewIdentifierType.event
        widget.discoverInstrumentation.trackHeroPlay(position, id, type)
      }
      2 -> {
        val manager = first as android.content.Context
        val dialog = second as android.app.Dialog?
        if(dialog != null && dialog.isShowing()){
                    dialog.dismiss()
        }
        // The tracked version comes from the latest Android app version setting, with true as the
        // second argument.
        AnalyticsTracker.instance.trackAppUpdateDialog(AppSettings.getInstance().getString("settings_latest_app_version_android"), true)
        UserGuide.getInstance().putBoolean("can_show_update_app_dialog", false)
        val appPackageName = manager.getPackageName()
        try {
                    // Tries the store app's market URI first; if no activity can handle it, the
                    // catch opens the same listing as a web URL.
                    manager.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
                    manager.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
      }
      else -> {
        // All four values, including the clicked view, are forwarded unchanged.
        BottomSheetAttachmentViewMenu.c(host as BottomSheetAttachmentAction, first as Uri, second as BottomSheetAttachmentViewMenu, v)
      }
    }
  }
}
