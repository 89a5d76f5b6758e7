/*
 * Hooks into a Glide image request for one interests row and rebinds that row's text through
 * InterestsAdapter.bindItem when the load either succeeds or fails. Both callbacks return false,
 * so Glide still delivers the image or the failure to the target as usual.
 */
package app.discover.interests

import android.graphics.drawable.Drawable
import article.ArticleItem
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener

class InterestsImageListener(val adapter: InterestsAdapter,
                             val holder: InterestsAdapter.InterestsViewHolder,
                             val item: ArticleItem): RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val drawable = resource as Drawable?
        InterestsAdapter.bindItem(adapter, holder, item)
        // Returning false leaves Glide to put the drawable into the ImageView.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        InterestsAdapter.bindItem(adapter, holder, item)
        // Returning false lets Glide apply its normal failure handling to the target.
        return false
    }
}
