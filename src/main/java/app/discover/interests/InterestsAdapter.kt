/*
 * Shows ArticleItem rows, each with text and a rounded, center-cropped image loaded through Glide.
 * onCreateViewHolder inflates one row layout and wraps it in InterestsViewHolder. onBindViewHolder
 * fills the text through bindItem and then starts the image request. The request's
 * InterestsImageListener calls bindItem again when the load ends, so text is written twice per
 * bind.
 */
package app.discover.interests

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import article.ArticleItem
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Rows are read from items by position, and the row count is items.size.
 */
class InterestsAdapter(val context: Context, val items: ArrayList<ArticleItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Text and overlays are set only here. This is called when the row is bound and again from
         * the image listener once the load ends.
         */
        fun bindItem(adapter: InterestsAdapter, viewHolder: InterestsViewHolder, item: ArticleItem) {
            // Category and gradient are set visible on every bind. A recycled row therefore never
            // keeps another visibility for them from this code.
            viewHolder.category.visibility = View.VISIBLE
            viewHolder.gradient.visibility = View.VISIBLE
            viewHolder.category.text = item.category
            viewHolder.title.text = item.title
            viewHolder.date.text = item.date
            viewHolder.time.text = item.time
        }
    }
    /**
     * The views are looked up once per inflated row and then reused on every bind of that holder.
     */
    class InterestsViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val image: ImageView = itemView.findViewById(R.id.ncl_interests_list_item_image)
        val category: TextView = itemView.findViewById(R.id.ncl_interests_list_item_category)
        val title: TextView = itemView.findViewById(R.id.ncl_interests_list_item_title)
        val date: TextView = itemView.findViewById(R.id.ncl_interests_list_item_date)
        val time: TextView = itemView.findViewById(R.id.ncl_interests_list_item_time)
        val gradient: View = itemView.findViewById(R.id.ncl_interests_list_item_gradient)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates InterestsViewHolder.
        val viewHolder = viewHolder as InterestsViewHolder
        val item = items[position]
        // The row text is set here and applied again when the image request succeeds or fails.
        bindItem(this, viewHolder, item)
        // The transform crops to fill and then rounds the corners by 28 pixels.
        // DiskCacheStrategy.ALL caches both the source and the transformed image. Loading into
        // viewHolder.image replaces any earlier request on that view.
        GlideUtils.getContextRequestManager(context)
            .load(item.imageUrl)
            .apply(RequestOptions().centerCrop())
            .apply(RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
            .apply(RequestOptions().transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCorners(28)))
            .listener(InterestsImageListener(this, viewHolder, item))
            .into(viewHolder.image)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) :RecyclerView.ViewHolder {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without attaching it, since RecyclerView attaches rows itself.
        val v = LayoutInflater.from(context).inflate(R.layout.ncl_interests_list_item, viewGroup, false)
        return InterestsViewHolder(v)
    }


}
