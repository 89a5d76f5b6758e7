package com.alsabex.selfcare.discover.movies

import android.os.Handler
import android.os.Message

/**
 * Scrolls the day filters to the position carried by the message and remembers that the animation was shown.
 */
class ShowtimesAnimationHandler(val fragment: MovieDetailsFragment) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        return when (msg.what) {
            // Only what 1 is handled; returning false lets the Handler run its own handleMessage
            // for other messages.
            1 -> {
                (msg.obj as? Int)?.let { position ->
                    fragment.dayFiltersRecyclerView.let {
                        DayFilterSmoothScroller(it.context).apply {
                            targetPosition = position
                            fragment.dayFiltersRecyclerView.layoutManager?.startSmoothScroll(this)
                        }
                    }
                }
                // The flag is stored even when obj is not an Int and no scroll was started.
                fragment.localPreferences.putBoolean("movie_showtimes_animation_shown", true)
                true
            }
            else -> false
        }
    }
}
