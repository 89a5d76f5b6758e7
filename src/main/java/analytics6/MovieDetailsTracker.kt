/*
 * Declares the two movie details events: the page view with its caller-built extras, and clicks.
 */
package analytics6

interface MovieDetailsTracker {
    fun trackMovieDetailsViewed(
        id: String,
        movieType: String,
        name: String,
        data: LinkedHashMap<String, String>
    )

    fun trackMovieDetailsClicked(data: Any?, label: String)
}
