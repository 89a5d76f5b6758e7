/*
 * Reports the movie details screen in two ways. The page view goes to
 * ClickStreamTracker.trackPage, plus a Clevertap item view carrying the movie's type, name and id.
 * Clicks go through sendTracked with the details view as target.
 */
package analytics6

import android.content.Context
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker

class MovieDetailsAnalytics(private val context: Context) : MovieDetailsTracker {
    override fun trackMovieDetailsViewed(
        id: String,
        movieType: String,
        name: String,
        data: LinkedHashMap<String, String>
    ) {
        // The caller's data map goes out as extras as given; id, type and name are not added to it
        // and reach only Clevertap.
        ClickStreamTracker.trackPage(
            actionResId = R.string.view_discover_movies_detail,
            actionType = UserAction.viewLoaded,
            identifierType = ViewIdentifierType.movieDetails,
            extras = data
        )
        ClevertapUtils.trackItemViewed(
            item = Item.DiscoverMovieDetails, owner = Owner.Ecosystem, itemProperties = mapOf(
                "Movie Type" to movieType,
                "Movie Name" to name,
                "Movie Id" to id,
            )
        )
    }

    /**
     * Unlike the view event, label is sent as a raw string rather than a resource ID, and no
     * Clevertap event is sent.
     */
    override fun trackMovieDetailsClicked(data: Any?, label: String) {
        ClickStreamTracker.sendTracked(
            label,
            ViewIdentifierType.movieDetails,
            null,
            UserAction.click,
            listOf(context.getString(R.string.view_discover_movies_detail)),
            data
        )
    }
}
