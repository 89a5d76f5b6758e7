/*
 * Shows movie search results in a RecyclerView, giving each row a title, a Glide-loaded poster
 * and, when the result asks for it, a star rating. Callers fill the public results list and notify
 * the adapter themselves. Clicks go through ClickDispatcher kind 0, which looks the clicked result
 * up in results and passes it to onItemClick together with the poster for a shared-element
 * transition.
 */
package app.movies.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.discover.movies.model.MovieSearchResult
import com.alsabex.selfcare.discover.movies.model.MovieTransition
import com.alsabex.selfcare.ui.widget.CustomImageView

class MovieSearchAdapter(
    val onItemClick: ((
            MovieSearchResult.SearchedMovie,
            MovieTransition,
            Map<String, View>,
            Int
            ) -> Unit)?
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Applied as the default options of each row's request manager, so every poster shows the same
     * placeholder while loading.
     */
    val requestOptions = RequestOptions()
        .placeholder(R.drawable.ic_event_placeholder)

    val results = ArrayList<MovieSearchResult.SearchedMovie>()

    override fun getItemCount(): Int = results.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val hld = holder as MovieViewHolder
        val result = results[position]
        hld.title.text = result.title
        val requestManager = GlideUtils.getViewRequestManager(holder.itemView)
        requestManager.setDefaultRequestOptions(requestOptions)
        requestManager.load(result.posterUrl).into(hld.poster)
        // Rebinding a recycled holder overwrites this, so the name matches the current position,
        // for example "Image2" for the third row.
        hld.poster.transitionName = "Image$position"
        if (result.show_star_rating == true) {
            hld.ratingBar.visibility = View.VISIBLE
            // A missing "star_rating" entry and a null value both reset the bar to 0, so a
            // recycled row never keeps the previous movie's stars.
            result.ratings?.find { it.name == "star_rating" }?.let {
                hld.ratingBar.rating = it.value?.toFloat() ?: 0f
            } ?: kotlin.run { hld.ratingBar.rating = 0f }
        } else hld.ratingBar.visibility = View.GONE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MovieViewHolder = MovieViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.movie_search_result_item, parent, false)
    )

    inner class MovieViewHolder(view: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val poster = view.findViewById<CustomImageView>(R.id.posterIV)
        val title = view.findViewById<TextView>(R.id.resultTV)
        val ratingBar = view.findViewById<RatingBar>(R.id.rbMovieRating)

        init {
            // One listener per holder, created once; it holds the enclosing adapter, which is why
            // the class is inner, and it reads the position only when clicked.
            view.setOnClickListener(ClickDispatcher(0, this@MovieSearchAdapter, this))
        }
    }
}
