/*
 * Pauses embedded YouTube players in a RecyclerView's items in step with scrolling and the
 * lifecycle. When scrolling stops, it pauses the players in the items just before and after the
 * first fully visible one. On every global layout pass, it hands itself to the callback. As a
 * lifecycle observer, it attaches the scroll and layout listeners on resume; on pause, it pauses
 * the first fully visible video and removes both listeners. A null recyclerView makes every call
 * do nothing, as does a layout manager that is not a LinearLayoutManager.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class PollGameRecyclerViewVideoHelper (private val recyclerView : RecyclerView?, private val callback: (PollGameRecyclerViewVideoHelper) -> Unit):
    LifecycleObserver {

    /**
     * Wraps the callback so the layout listener passes this helper to it.
     */
    private val globalLayoutAction: () -> Unit = { callback.invoke(this) }

    /**
     * One instance is kept so onPause removes exactly the listener that attachListeners added.
     */
    private val globalLayoutListener = GlobalLayoutObserver(globalLayoutAction)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                (rv.layoutManager as? LinearLayoutManager)?.run {
                    val position = findFirstCompletelyVisibleItemPosition()
                    // A first fully visible position of 4 pauses items 3 and 5; a position with no
                    // laid-out view gives null, which pauseVideo ignores.
                    findViewByPosition(position - 1).pauseVideo()
                    findViewByPosition(position + 1).pauseVideo()
                }
            }
        }
    }


    companion object {

        private class VideoPauseCallback : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                youTubePlayer.pause()
            }
        }

        private fun View?.pauseVideo() {
            // The pause is queued until the player is ready, so a player still initializing is
            // paused once it becomes available.
            this?.findViewById<YouTubePlayerView>(R.id.videoView)?.getYouTubePlayerWhenReady(VideoPauseCallback())
        }
    }

    fun pauseFirstVisibleVideo() {
        (recyclerView?.layoutManager as? LinearLayoutManager)?.run { findViewByPosition(findFirstCompletelyVisibleItemPosition()).pauseVideo() }
    }
    fun attachListeners() {
        // Removing first keeps repeated calls, such as one on every resume, from registering the
        // scroll listener twice.
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
        recyclerView?.viewTreeObserver?.also { vto ->
            vto.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * These annotated methods only run after this object is added as an observer to a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @JvmName("onPause")
    internal fun onPause() {
        pauseFirstVisibleVideo()
        recyclerView?.viewTreeObserver?.also { vto -> vto.removeOnGlobalLayoutListener(globalLayoutListener) }
        recyclerView?.removeOnScrollListener(scrollListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @JvmName("setListeners")
    internal fun setListeners() {
        attachListeners()
    }
}
