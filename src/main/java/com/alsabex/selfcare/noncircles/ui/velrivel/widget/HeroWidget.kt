/*
 * Renders a hero tile made of a thumbnail, an optional header and, when the first component
 * carries a video id, a play button tied to an embedded YouTube player view. inflateView caches
 * the child views and registers a player listener on the player view. bind loads the image and
 * wires up the click listeners. release pauses the player, if one is held, and detaches the layout
 * listener.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.help.HelpSwitchClickListener
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.home.model.HeaderWidgetData
import app.home.model.HeroComponentData
import app.home.model.WidgetModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class HeroWidget(discoverInstrumentation: DiscoverInstrumentation) : BaseWidget(discoverInstrumentation) {

    lateinit var thumbnailIV : ImageView

    lateinit var playButton : View

    lateinit var youtubeVideoView : YouTubePlayerView

    lateinit var closeButton : View

    /**
     * The null-safe calls on this field skip pausing while no player is held.
     */
    var playerDisposable: YouTubePlayer? = null

    /**
     * This lambda is evaluated on every call, so createView must already have set widgetHost. The
     * host's context must also be an Activity, or the cast throws.
     */
    val glide = {
        val context = widgetHost.requireContext() as Activity
        GlideUtils.with(context)
    }

    val layoutListener = HeroWidgetLayoutListener(this)

    override fun inflateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.movie_hero_widget_layout, parent, false)
        thumbnailIV = view.findViewById(R.id.movie_hero_widget_thumbnail_iv)
        playButton = view.findViewById(R.id.movie_hero_widget_play_button)
        youtubeVideoView = view.findViewById(R.id.movie_hero_widget_youtube_player_view)
        closeButton = view.findViewById(R.id.movie_hero_widget_player_close_button)
        // register listener
        youtubeVideoView.addYouTubePlayerListener(HeroPlayerListener(this))
        return view
    }

    override fun bind(widgetModel: WidgetModel<*>?) {
        if (widgetModel == null) {
            return
        }
        // Only the first component is read. If it is missing or is not HeroComponentData, the play
        // button is hidden and the thumbnail gets no click listener.
        val data = widgetModel.components.getOrNull(0)
        val heroData = data?.data as? HeroComponentData
        bindHeader(widgetModel.header as? HeaderWidgetData)
        // load thumbnail image
        glide.invoke().load(heroData?.image)
            .placeholder(R.drawable.ic_event_placeholder)
            .into(thumbnailIV)
        // show play button if a video id is present
        val videoId = heroData?.video
        if (heroData != null && videoId != null) {
            playButton.visibility = View.VISIBLE
            // The player view starts following the host lifecycle only when a video id is bound.
            widgetHost.getLifecycleOwner().lifecycle.addObserver(youtubeVideoView)
            playButton.setOnClickListener(HelpSwitchClickListener(1, this, videoId, heroData))
            closeButton.setOnClickListener(ActionClickListener(6, this))
        } else {
            playButton.visibility = View.GONE
        }
        // set click listener
        heroData?.run {
            thumbnailIV.setOnClickListener(WidgetClickListener(0, heroData, this@HeroWidget))
        }
    }

    override fun release() {
        playerDisposable?.pause()
        // Needs inflateView to have run first, because youtubeVideoView is lateinit.
        youtubeVideoView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
