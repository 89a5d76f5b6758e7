/*
 * Shows TileUserGrid progress items as rows with an optional side image, a progress bar and a
 * description. onCreateViewHolder checks the three required children of item_progress_view and
 * builds an ItemProgressViewBinding, passing the ConstraintLayout root as two of its arguments.
 * onBindViewHolder loads or clears the side image, sets the bar from the item's percentage and
 * writes the description.
 */
package quilt.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileUserGrid
import databinding.ItemProgressViewBinding
import androidx.viewbinding.ViewBindings

class ProgressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<TileUserGrid.ProgressBarItem> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_progress_view, parent, false)
        // id of the child looked up last, reported when it is missing
        var missingId = R.id.progress_bar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
        if (progressBar != null) {
            // The root is cast only after the progress bar is found. A root that is not a
            // ConstraintLayout throws ClassCastException here rather than the missing-view
            // exception.
            val layout = view as ConstraintLayout
            missingId = R.id.side_image
            val sideImage = ViewBindings.findChildViewById<ImageView>(view, R.id.side_image)
            if (sideImage != null) {
                missingId = R.id.sub_title
                val subTitle = ViewBindings.findChildViewById<TextView>(view, R.id.sub_title)
                if (subTitle != null) {
                    val binding = ItemProgressViewBinding(layout, progressBar, layout, sideImage, subTitle)
                    return ProgressViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ProgressViewHolder
        val item = items[position]

        holder.binding.apply {
            // The row is made visible on every bind, so a recycled row hidden elsewhere shows
            // again.
            root.visibility = View.VISIBLE
            // A null or blank URL skips the image request and hides the side image.
            if (!item.imgUrl.isNullOrBlank()) {
                sideImage.run { GlideUtils.getViewRequestManager(this).load(item.imgUrl).centerInside().into(this) }
                sideImage.visibility = View.VISIBLE
            } else {
                // Clearing the Glide request keeps a recycled row from showing, or later
                // receiving, an image that was requested for another item.
                sideImage.run { GlideUtils.getViewRequestManager(this).clear(this) }
                sideImage.visibility = View.GONE
            }

            // The value is clamped to 0..100. For example, 120 shows 100, −5 shows 0 and 40 shows
            // 40; a null percentage shows 0.
            progressBar.progress = 0
            item.percentage?.let { percent ->
                if (percent > 100) {
                    // Only values above 100 also swap the bar's progress drawable, loading
                    // bg_gradient_blue_magenta_pill_l_r with no theme.
                    progressBar.progress = 100
                    progressBar.progressDrawable = ResourcesCompat.getDrawable(root.context.resources, R.drawable.bg_gradient_blue_magenta_pill_l_r, null)
                } else if (percent >= 0) {
                    progressBar.progress = percent
                } else {
                    progressBar.progress = 0
                }
            }

            // The description is assigned as is; a null description leaves the subtitle empty.
            subTitle.text = item.description
        }
    }

    class ProgressViewHolder(val binding: ItemProgressViewBinding) : RecyclerView.ViewHolder(binding.root)
}
