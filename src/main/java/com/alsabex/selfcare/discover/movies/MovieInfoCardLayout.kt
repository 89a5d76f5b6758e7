/*
 * Inflates a movie card and fills it with one movie's title, description, star rating, per-site
 * rating cards and a trailer button, with a YouTube player that expands when the trailer is
 * chosen. Callers set the lifecycle and card listener, then call setMovieInfo; the player is tied
 * to the lifecycle only if it was set before that call. The description is shortened after layout
 * by a ViewMoreListener that truncateText registers, and a tap on the trailer view runs showVideo,
 * which grows the player and reports the trailer URL to the listener.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Lifecycle
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.util.ViewUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class MovieInfoCardLayout(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    private var movieCardListener: MovieCardListener? = null
    private var lifecycle: Lifecycle? = null


    var callback: YouTubePlayer? = null

    private val titleView: TextView
    private val ratingBar: RatingBar
    private val descriptionView: TextView
    private val playTrailerView: View
    private val youtubePlayerView: YouTubePlayerView
    private val ratingLayout: LinearLayout
    val shimmerLayout: ShimmerFrameLayout

    /**
     * Set only by setMovieInfo; showVideo reads its trailerUrl, so the trailer view must not be
     * tapped before setMovieInfo has run, or the lateinit access throws.
     */
    lateinit var movieDetails: Movie.MovieDetails

    /**
     * Target height for the player's expand animation, read from the dimension resource on each
     * access.
     */
    private val videoHeight: Int
        get() = resources.getDimensionPixelSize(com.alsabex.selfcare.R.dimen.increment_2)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_movie_info_card, this)
        titleView = findViewById(R.id.movieNameTV)
        val checkBox = findViewById<AppCompatCheckBox>(R.id.movie_interest_checkbox)
        ratingBar = findViewById(R.id.ratingBar)
        descriptionView = findViewById(R.id.movieDescriptionTV)
        playTrailerView = findViewById(R.id.playTrailerView)
        youtubePlayerView = findViewById(R.id.youtubeVideoView)
        ratingLayout = findViewById(R.id.ratingLayout)
        val rottenTomatoRating: SiteRatingCard = findViewById(R.id.rottenTomatoRating)
        val imdbRating: SiteRatingCard = findViewById(R.id.imdbRating)
        val metaCriticRating: SiteRatingCard = findViewById(R.id.metaCriticRating)
        shimmerLayout = findViewById(R.id.shimmerLayout)

        playTrailerView.setOnClickListener {
            showVideo(this)
        }

        youtubePlayerView.addYouTubePlayerListener(PlayerEventListener())
        youtubePlayerView.getYouTubePlayerWhenReady(PlayerInitCallback(this))

    }

    fun truncateText(textView: TextView, truncateAt: Int, suffix: String, more: Boolean) {
        // Only the first call stores the text in the tag, so the full text kept there survives
        // later calls made after the view was already shortened.
        if (textView.tag == null) {
            textView.tag = textView.text
        }
        // Line breaks are unknown until layout, so the truncation runs from a global layout
        // listener once the view is laid out.
        val viewTreeObserver = textView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(
            ViewMoreListener(
                textView,
                truncateAt,
                suffix,
                more,
                this
            )
        )
    }

    /**
     * Returns the title's on-screen x and y at index 0 and 1.
     */
    fun getHeaderPosition(): IntArray {
        val position = IntArray(2)
        titleView.getLocationOnScreen(position)
        return position
    }

    fun setLifeCycleOwner(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    fun setMovieCardListener(movieCardListener: MovieCardListener) {
        this.movieCardListener = movieCardListener
    }

    fun setMovieInfo(movieDetails: Movie.MovieDetails) {
        this.movieDetails = movieDetails

        setTitle(movieDetails.name)

        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE

        val description = this.movieDetails.description

        with(descriptionView) {
            text = description
            val viewMore = context.resources.getString(R.string.lab_view_more)
            truncateText(
                this, 3,
                viewMore, true
            )
        }

        with(playTrailerView) {
            visibility = if (movieDetails.trailerUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        with(ratingBar) {
            visibility = View.VISIBLE
            // Uses the value of the first entry named star_rating; with no such entry, or no
            // ratings at all, the bar is hidden and set to zero.
            rating = movieDetails.ratings?.firstOrNull { it.name == "star_rating" }?.value ?: let {
                visibility = View.GONE
                0f
            }
        }

        // Does nothing unless setLifeCycleOwner ran first.
        lifecycle?.addObserver(youtubePlayerView)

        with(ratingLayout) {
            visibility = if (movieDetails.ratings != null) View.VISIBLE else View.GONE
        }
        // Entries map to ratingLayout children by list index and the star_rating entry is skipped,
        // leaving its slot untouched; for ratings star_rating, imdb, metacritic only children 1
        // and 2 are filled, so a SiteRatingCard must exist at every index the list reaches.
        movieDetails.ratings?.forEachIndexed { index, siteRatingInfo ->
            if (siteRatingInfo.name != "star_rating") {
                (ratingLayout.getChildAt(index) as SiteRatingCard).apply {
                    visibility = View.VISIBLE
                    setRatingSite(siteRatingInfo.name)
                    setRatingDescription(siteRatingInfo.displayValue)
                }
            }
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    interface MovieCardListener {
        fun onTrailerSelected(videoId: String)
    }

    /**
     * Link style for clickable spans: underlined, drawn with fake bold and colored white.
     */
    abstract class BoldLinkSpan : ClickableSpan() {
        private val underlined = true
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.isUnderlineText = underlined
            textPaint.isFakeBoldText = underlined
            textPaint.color = Color.parseColor("#FFFFFF")
        }
    }

    companion object {
        private const val defaultLine = 0

        /**
         * Runs with the card as receiver so it can reach its private player and listener. The
         * player is made visible before the 300 ms height animation starts, and the listener hears
         * of the trailer only when trailerUrl is not null.
         */
        fun showVideo(movieInfoCardLayout: MovieInfoCardLayout): Unit = movieInfoCardLayout.run {
            val videoHeight = videoHeight

            val animation = youtubePlayerView.run {
                visibility = View.VISIBLE
                ViewHeightAnimation(this, videoHeight)
            }.also {
                it.duration = 300
                it.setAnimationListener(MovieInfoCardAnimationListener(movieInfoCardLayout))
            }
            movieDetails.trailerUrl?.let {
                movieCardListener?.onTrailerSelected(it)
            }
            youtubePlayerView.startAnimation(animation)
        }
    }

}
