/*
 * Binds one discover section's movies to small poster cards showing a rating, name, tags and, for
 * upcoming titles, a save checkbox. Card taps and save toggles both reach the optional listener as
 * SelectedMovieData. Taps come from the view holder and carry the poster for a shared-element
 * transition; toggles come from SaveCheckedChangeListener. The section index and name go into
 * transition names and analytics.
 */
package com.alsabex.selfcare.discover.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover.Component.Item
import com.alsabex.selfcare.discover.movies.model.MovieTransition
import com.alsabex.selfcare.discover.widgets.TagsView
import com.alsabex.selfcare.ui.widget.CustomImageView
import com.alsabex.selfcare.util.ViewUtils
import app.movies.SelectedMovieData
import com.bumptech.glide.load.resource.gif.GifOptions

class MovieListAdapter(
    val sectionIndex: Int,
    val sectionName: String,
    val listener: ((selectedMovieData: SelectedMovieData) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = emptyList<Item>()

    fun updateItems(list: List<Item>?) {
        // A null or empty input becomes an empty list. Otherwise the list is copied with toList,
        // so later changes to the caller's list do not reach the adapter until it calls this
        // again.
        items = if (list.isNullOrEmpty()) emptyList() else list.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // There is only one view type, so every holder is a MovieViewHolder; the cast in
        // onBindViewHolder depends on this.
        return NetflixChildViewHolder.Size.MOVIE_BASIC.hashCode()
    }

    override fun onBindViewHolder(holder_: RecyclerView.ViewHolder, position: Int) {
        val holder = holder_ as MovieViewHolder
        val item = items[position].also {
            holder.item = it
        }

        // Only an exact status of "upcoming" shows the save checkbox; any other value, null
        // included, hides it.
        val isUpcomingMovie = "upcoming" == item.status
        val saveView = holder.saveCheckBox
        // Detach the previous item's listener so rebinding does not report a change
        saveView.setOnCheckedChangeListener(null)
        if (isUpcomingMovie) {
            saveView.visibility = View.VISIBLE
            saveView.isChecked = item.interested
        } else {
            saveView.visibility = View.GONE
        }
        // The listener is attached only after isChecked has been set, so only user toggles reach
        // it. It is attached even while the box is hidden.
        saveView.setOnCheckedChangeListener(SaveCheckedChangeListener(item, holder, this))

        // Set poster image.
        val imageView = holder.posterView
        // Animated GIF posters show as still images, and the placeholder stays until loading
        // finishes.
        GlideUtils.getViewRequestManager(imageView)
            .load(item.posterImage)
            .placeholder(R.drawable.ic_event_placeholder)
            .set(GifOptions.DISABLE_ANIMATION, true)
            .centerCrop()
            .into(imageView)

        // Set transition name.
        imageView.transitionName = "MoviesChildAdapter-$sectionIndex-" + holder.position

        // Set rating.
        if (item.showStarRating) {
            holder.ratingBar.visibility = View.VISIBLE
            // The rating is reset first so a recycled holder never keeps the previous movie's
            // stars. If the list holds several "star_rating" entries the last one wins, and a null
            // list leaves 0.
            holder.ratingBar.rating = 0F
            item.ratings?.forEach {
                if ("star_rating" == it.name) {
                    holder.ratingBar.rating = it.value
                }
            } ?: run { holder.ratingBar.rating = 0F }
        } else {
            holder.ratingBar.visibility = View.GONE
        }

        // Set name.
        holder.nameView.text = item.name

        // Set tags.
        val flexView = holder.tagsView
        val ctx = flexView.context
        val tsize = 9F
        val hpadding = ViewUtils.dpToPx(ctx, 10F)
        val vpadding = ViewUtils.dpToPx(ctx, 3F)
        // The tag text size and padding are applied on every bind before setTags; the padding is
        // given in dp and converted to pixels for this view's context.
        flexView.tagTextSize = tsize
        flexView.horizontalPadding = hpadding
        flexView.verticalPadding = vpadding
        flexView.setTags(item.displayTags)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored because only one layout exists.
        return MovieViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.movie_discover_item_small, parent, false)
        )
    }

    /**
     * An inner class, so it can read the adapter's listener and sectionName.
     */
    inner class MovieViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Null until the first bind; taps before then are ignored in onClick.
         */
        var item: Item? = null

        val posterView: CustomImageView = view.findViewById(R.id.ivMoviePoster)
        val tagsView: TagsView = view.findViewById(R.id.flexTags)
        val nameView: TextView = view.findViewById(R.id.tvMovieName)
        val ratingBar: RatingBar = view.findViewById(R.id.rbMovieRating)
        val saveCheckBox: AppCompatCheckBox = view.findViewById(R.id.cbSave)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val item = this.item ?: return
            // Uses the first "star_rating" entry, or null when there is none.
            val starRating = item.ratings?.firstOrNull { "star_rating" == it.name }?.value
            // contentPosition is 1-based, so the third card reports 3. The next show time and
            // occupancy come from the first showtime and are null when there are none. The
            // poster's transition name, for example "MoviesChildAdapter-2-5", is both the
            // transition key and the shared-element name.
            listener?.invoke(
                SelectedMovieData(
                    mapOf(
                        "movieContentId" to item.id,
                        "sectionName" to sectionName,
                        "contentPosition" to (adapterPosition + 1),
                        "nextShowTime" to item.showTimes?.getOrNull(0)?.time,
                        "occupancyPercentage" to item.showTimes?.getOrNull(0)?.percentageFilledSeats,
                        "movieRating" to starRating,
                        "screenType" to item.screenTypes,
                        "movie_name" to item.name,
                        "movie_poster_url" to item.posterImage
                    ),
                    FilteredMovieAdapter.Action.SHOW_DETAIL,
                    MovieTransition(posterView.transitionName),
                    mapOf(posterView.transitionName to posterView)
                )
            )
        }
    }
}
