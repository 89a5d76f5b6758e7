/*
 * Shows a horizontal carousel of a widget's event and movie tiles and turns tile clicks into
 * screen-opening actions. inflateView builds the RecyclerView with a horizontal ZoomLayoutManager.
 * bindData then sets the header, filters the items and installs a CarouselAdapter with this widget
 * as its listener. The adapter calls onMovieClicked or onArticleClicked, which pack ids into a
 * Bundle and pass them to dispatchAction.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget.carouselwidget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import carousel.CarouselAdapter
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.BaseWidget
import com.alsabex.selfcare.util.ZoomLayoutManager
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import widgetaction.WidgetAction
import widgetdata.HeaderData
import widgetdata.TileHorizontalData
import widgetdata.TileType1Data
import widgetdata.TileType2Data
import widgetdata.WidgetData

class CarouselWidget(discoverInstrumentation: DiscoverInstrumentation) :
    BaseWidget(discoverInstrumentation), CarouselAdapter.Listener {
    /**
     * Set only in inflateView, so inflateView must run before bindData, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var carouselRecyclerView: RecyclerView

    override fun bindData(item: WidgetData<*>?) {
        // Null or empty data returns before the header or adapter is touched, so whatever was
        // bound before stays on screen.
        if (item == null || item.items.isEmpty()) {
            return
        }

        bindHeader(item.header as? HeaderData)

        // Only event and movie tiles are shown in the carousel
        val filteredList = item.items.filter {
            // A tile is kept only if its layout type is known and its data casts to the matching
            // class; a failed cast yields a null content type, which is dropped.
            when (it.layoutType) {
                "tile-horizontal" ->
                    isEventOrMovie((it.data as? TileHorizontalData)?.contentType)
                "tile-type1" ->
                    isEventOrMovie((it.data as? TileType1Data)?.contentType)
                "tile-type2" ->
                    isEventOrMovie((it.data as? TileType2Data)?.contentType)
                else -> false
            }
        }

        // The adapter is still installed when every tile is filtered out, giving an empty
        // carousel.
        carouselRecyclerView.adapter = CarouselAdapter(this, filteredList)

        // Posted so the one-pixel scroll runs on a later pass of the UI thread, after the new
        // adapter is attached.
        carouselRecyclerView.post {
            carouselRecyclerView.smoothScrollBy(1, 0)
        }
    }

    override fun onMovieClicked(id: String, name: String?, posterUrl: String?) {
        val args = Bundle().apply {
            putString("movie_id", id)
            putString("movie_name", name)
            putString("movie_poster_url", posterUrl)
        }
        val flashData = mapOf(
            "screen_id" to 10037,
            "arguments" to args
        )
        dispatchAction(WidgetAction(ActionType.OPEN_SCREEN, flashData))
    }

    override fun onArticleClicked(id: String) {
        val args = Bundle().apply {
            putString("feed_article_id", id)
        }
        val flashData = mapOf(
            "screen_id" to 10009,
            "arguments" to args
        )
        dispatchAction(WidgetAction(ActionType.OPEN_SCREEN, flashData))
    }

    override fun inflateView(parentView: ViewGroup): View {
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.carousel_widget_layout,
                parentView,
                false
            )

        carouselRecyclerView = view.findViewById(R.id.carousel_reycler_view)
        carouselRecyclerView.isNestedScrollingEnabled = false
        carouselRecyclerView.layoutManager =
            ZoomLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false,
                ZoomLayoutManager.ZoomGravity.START
            )

        return view
    }

    /**
     * Matching is exact and case-sensitive, so "Movie" is rejected.
     */
    private fun isEventOrMovie(value: String?) =
        value == "event" || value == "movie"
}
