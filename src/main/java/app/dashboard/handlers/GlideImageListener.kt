package app.dashboard.handlers

import android.graphics.drawable.Drawable
import app.image.ImageLoadListener
import com.bumptech.glide.load.engine.GlideException
import com.alsabex.selfcare.ui.dashboard.DashboardFragment2

class GlideImageListener(val dashboard: DashboardFragment2) : ImageLoadListener<Drawable> {

    override fun onResourceReady(drawable: Drawable) {
        // Nothing to do once the image is loaded
    }

    /**
     * A failed banner image removes the card when the dashboard has a loadListener set; otherwise
     * nothing happens.
     */
    override fun onLoadFailed(glideException: GlideException?) {
        val loadListener = dashboard.loadListener
        if (loadListener != null) {
            loadListener.onCardClick()
        }
    }
}
