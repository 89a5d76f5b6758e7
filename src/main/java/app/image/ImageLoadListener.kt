package app.image

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A Glide request listener reduced to its two outcomes. Both Glide callbacks return false, so
 * Glide still updates the target itself.
 */
interface ImageLoadListener<T> : RequestListener<T> {

    fun onResourceReady(resource: T)

    fun onLoadFailed(error: GlideException?)

    override fun onResourceReady(
        resource: T & Any,
        model: Any,
        target: Target<T>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onResourceReady(resource)
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>,
        isFirstResource: Boolean
    ): Boolean {
        onLoadFailed(e)
        return false
    }
}
