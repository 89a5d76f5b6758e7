/*
 * Binds a list of filtered movie items into RecyclerView rows, each showing a poster, screen-type
 * chips, display tags, a star rating, and the seat occupancy, date and time of the first show
 * time. When the list is empty, getItemCount reports one row and getItemViewType returns 1, so
 * onBindViewHolder draws a placeholder instead of reading items. Every row uses the same
 * MovieViewHolder. Its click handler packs the tapped item's fields, plus the poster's transition
 * name and view, into a SelectedMovieData and passes it to onItemClick.
 */
package com.alsabex.selfcare.discover.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.movies.SelectedMovieData
import app.movies.seats.ShowStateMapper
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.discover.movies.model.MovieTransition
import com.alsabex.selfcare.discover.movies.show.ShowState
import com.alsabex.selfcare.discover.widgets.TagsView
import com.alsabex.selfcare.ui.widget.CustomImageView
import com.alsabex.selfcare.util.ViewUtils
import datetime.DateFormatter
import datetime.DateTimeUtils
import java.time.Instant

/**
 * When onItemClick is null, row clicks do nothing.
 */
class FilteredMovieAdapter(
    val onItemClick: ((SelectedMovieData) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by getItemCount, binding and clicks. An empty list puts the adapter into
     * single-placeholder mode.
     */
    var items = emptyList<ModelMovieDiscover.Component.Item>()

    /**
     * Only SHOW_DETAIL is used here, as the action of every click.
     */
    enum class Action {
        SHOW_DETAIL, SAVED, UNSAVED
    }

    /**
     * Maps an occupancy percentage to a ShowState, which picks the progress drawable and the show
     * time color.
     */
    val stateMapper = ShowStateMapper()

    // A single placeholder row is shown while there are no items
    override fun getItemCount() = if (items.isEmpty()) 1 else items.size

    /**
     * onCreateViewHolder ignores this value and inflates the same layout for both types, so the
     * type only steers onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (items.isEmpty()) return 1
        return MovieViewHolder::class.hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder always returns a MovieViewHolder.
        holder as MovieViewHolder
        val viewType = getItemViewType(position)
        val bottomView = holder.bottomView
        val poster = holder.poster
        val ratingBar = holder.ratingBar
        // For the placeholder, the card is made INVISIBLE, so it keeps its space, while the bottom
        // view and rating bar are GONE.
        if (viewType == 1) {
            poster.setImageResource(R.drawable.ic_event_placeholder)
            holder.cardView.visibility = View.INVISIBLE
            bottomView.visibility = View.GONE
            ratingBar.visibility = View.GONE
        } else {
            val item = items[position]
            val screenTypesLayout = holder.screenTypesLayout

            // Holders are recycled, so chips from a previously bound item are removed first.
            // Without this, chips would pile up on each rebind.
            screenTypesLayout.removeAllViews()

            // Restores views that a placeholder bind on this same holder may have hidden.
            holder.noMovieText.visibility = View.GONE
            bottomView.visibility = View.VISIBLE

            ratingBar.visibility = View.VISIBLE


            item.screenTypes?.forEach {
                val view = LayoutInflater.from(screenTypesLayout.context)
                    .inflate(R.layout.item_movie_screen_type, screenTypesLayout, false)
                view.findViewById<TextView>(R.id.tvTag).text = it
                screenTypesLayout.addView(view)
            }

            // With no display tags, the screen-type row gets 8dp of top padding. Otherwise its
            // padding is zeroed.
            if (item.displayTags.isNullOrEmpty()) {
                screenTypesLayout.setPadding(
                    0,
                    ViewUtils.dpToPx(screenTypesLayout.context, 8f),
                    0,
                    0
                )
            } else {
                screenTypesLayout.setPadding(
                    0,
                    0,
                    0,
                    0
                )
            }

            holder.tagsView.setTags(item.displayTags)


            // A null URL skips the load. Otherwise Glide cross-fades the image in over 1000 ms.
            item.posterImage?.let { url ->
                GlideUtils.getViewRequestManager(poster)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .clone()
                    .into(poster)
            }
            // Unique per position so a shared-element transition can find this poster. onClick
            // passes the same name and view on.
            poster.transitionName = "FilteredMovieAdapter$position"
            // Reset so a recycled row does not keep an old rating. Inside the loop the last
            // "star_rating" entry wins, as findLast does in onClick. For example, entries 3.5 then
            // 4.0 give 4.0.
            ratingBar.rating = 0f
            item.ratings?.let { ratingSpec ->
                ratingSpec.forEach {
                    if (it.name == "star_rating") {
                        ratingBar.rating = it.value
                    }
                }
            } ?: run {
                ratingBar.rating = 0f
            }
            // Only the first show time is displayed. With null or empty showTimes this whole block
            // is skipped.
            item.showTimes?.firstOrNull()?.let {
                val percentageText =
                    holder.itemView.context.getString(
                        R.string.seat_availability_percentage, it.percentageFilledSeats
                    )
                holder.seatFilledPercentage.text = percentageText
                val percentage = it.percentageFilledSeats
                val toDouble = holder.seatProgress
                toDouble.progress = percentage
                val showState = stateMapper.stateFor(
                    percentageFilled = percentage
                )
                val context = holder.itemView.context
                // FULL reuses the FILLING_FAST drawable.
                val drawableId = when (showState) {
                    ShowState.AVAILABLE -> R.drawable.movie_seat_filling_available_state
                    ShowState.FILLING -> R.drawable.movie_seat_filling_state
                    ShowState.FILLING_FAST -> R.drawable.movie_seat_filling_fast_state
                    ShowState.FULL -> R.drawable.movie_seat_filling_fast_state
                }
                toDouble.progressDrawable =
                    ContextCompat.getDrawable(context, drawableId)
                // The else branch covers FILLING_FAST, giving dark red.
                val color = ContextCompat.getColor(
                    holder.itemView.context,
                    when (showState) {
                        ShowState.AVAILABLE -> R.color.lawn_green
                        ShowState.FILLING -> R.color.orange
                        ShowState.FULL -> R.color.seats_full_color
                        else -> R.color.dark_red
                    }
                )
                holder.showTimeText.setTextColor(color)

                // The show time's time field is treated as epoch seconds. The date view gets the
                // day of month, and the day view gets the "EEE" day-name format.
                val localDateTime = DateTimeUtils.convert(
                    null,
                    Instant.ofEpochSecond(it.time)
                )

                holder.dateText.text = localDateTime.dayOfMonth.toString()
                holder.dayText.text = DateFormatter.format(localDateTime, pattern = "EEE")
                holder.showTimeText.text = it.displayTime
            }
            // A null cinema is shown as empty text.
            holder.cinemaName.text = item.cinema ?: ""
            holder.movieName.text = item.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.movie_discover_filtered_item, parent, false)
        return MovieViewHolder(view)
    }

    /**
     * Declared inner so that onClick can read the adapter's items and onItemClick.
     */
    inner class MovieViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val poster = view.findViewById<CustomImageView>(R.id.ivMoviePoster)
        val screenTypesLayout =
            view.findViewById<com.google.android.flexbox.FlexboxLayout>(R.id.flexScreenTypes)
        val tagsView = view.findViewById<TagsView>(R.id.flexTags)
        val cardView = view.findViewById<androidx.cardview.widget.CardView>(R.id.cardview)
        val ratingBar = view.findViewById<RatingBar>(R.id.rbMovieRating)
        val seatFilledPercentage = view.findViewById<TextView>(R.id.tvSeatFilledPercentage)
        val seatProgress = view.findViewById<ProgressBar>(R.id.circularProgressbar)
        val cinemaName = view.findViewById<TextView>(R.id.tvCinemaName)
        val showTimeText = view.findViewById<TextView>(R.id.tvShowTime)
        val movieName = view.findViewById<TextView>(R.id.tvMovieName)
        val noMovieText = view.findViewById<TextView>(R.id.tvNoMovieView)
        val bottomView = view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(
            R.id.clBottomView
        )
        val dateText = view.findViewById<TextView>(R.id.tv_date)
        val dayText = view.findViewById<TextView>(R.id.tv_day)

        init {
            // The whole row is the click target.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Clicking the placeholder row does nothing, because there is no item behind it.
            if (items.isEmpty()) return
            val item = items[adapterPosition]
            val rating = item.ratings?.findLast { it.name == "star_rating" }?.value
            // contentPosition is 1-based, so the row at adapter position 0 reports 1. nextShowTime
            // and occupancyPercentage come from the first show time and are null when there is
            // none.
            onItemClick?.invoke(
                SelectedMovieData(
                    movieData = mapOf(
                        "movieContentId" to item.id,
                        "sectionName" to "filtered",
                        "contentPosition" to adapterPosition + 1,
                        "nextShowTime" to item.showTimes?.firstOrNull()?.time,
                        "occupancyPercentage" to item.showTimes?.firstOrNull()?.percentageFilledSeats,
                        "movieRating" to rating,
                        "screenType" to item.screenTypes,
                        "cinemaId" to item.cinemaId,
                        "isFilterSection" to true,
                        "movie_name" to item.name,
                        "movie_poster_url" to item.posterImage
                    ),
                    action = Action.SHOW_DETAIL,
                    movieTransition = MovieTransition(
                        imageTransitionName = poster.transitionName
                    ),
                    transitionMap = mapOf(poster.transitionName to poster)
                )
            )
        }
    }
}
