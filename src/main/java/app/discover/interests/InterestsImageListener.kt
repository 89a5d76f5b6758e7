package app.discover.interests

import android.graphics.drawable.Drawable
import article.ArticleItem
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener as e

/**
 * Success and failure both bind the item, so a row gets its text whether or not the image loads.
 */
class InterestsImageListener(val adapter: InterestsAdapter,
                             val holder: InterestsAdapter.InterestsViewHolder,
                             val item: ArticleItem): e<Drawable> {

    override fun b(resource: Any?) {
        val drawable = resource as Drawable?
        InterestsAdapter.bindItem(adapter, holder, item)
    }

    override fun g(e: GlideException?) {
        InterestsAdapter.bindItem(adapter, holder, item)
    }
}
