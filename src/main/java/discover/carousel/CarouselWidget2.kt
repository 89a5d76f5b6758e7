/*
 * Hosts the carousel as a widget. inflateView builds the RecyclerView with a start-gravity
 * ZoomLayoutManager. bind keeps only event and movie tiles, attaches a fresh CarouselAdapter and
 * posts a DeferredAction that offsets the first tile and adds snapping once layout has run.
 * inflateView must run before bind, since carouselRV is lateinit. As the adapter's
 * ItemClickListener, this class turns movie and feed-article clicks into OPEN_SCREEN WidgetActions
 * sent to the widget host.
 */
package discover.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.BaseWidget
import com.alsabex.selfcare.util.ZoomLayoutManager
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import app.home.model.HeaderWidgetData
import model.Tile1CarouselComponentData
import model.Tile2CarouselComponentData
import model.TileHorizontalComponentData
import app.home.model.WidgetModel

class CarouselWidget2 constructor(discoverInstrumentation: DiscoverInstrumentation) :
    BaseWidget(discoverInstrumentation), CarouselAdapter.ItemClickListener {
    /**
     * This is set in inflateView and also read by DeferredAction after bind posts it.
     */
    lateinit var carouselRV: RecyclerView
    override fun inflateView(parent: ViewGroup): View {
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.carousel_widget_layout,
            parent, false
        )
        carouselRV = view.findViewById<RecyclerView>(R.id.carousel_reycler_view)
        // Nested scrolling is off, so this list's scrolling is not shared with an enclosing
        // scrolling parent.
        carouselRV.setNestedScrollingEnabled(false)
        val layoutManager = ZoomLayoutManager(context, ZoomLayoutManager.ZoomGravity.START)
        carouselRV.setLayoutManager(layoutManager)
        return view
    }

    override fun bind(model: WidgetModel<*>?) {
        // A null or empty model returns before anything is touched, leaving the header and any
        // earlier adapter as they were.
        if (model == null || model.components.isEmpty()) {
            return
        }
        val header: Any? = model.header
        // A header of any other class is passed to bindHeader as null.
        bindHeader(header as? HeaderWidgetData)
        // Only event and movie tiles are shown in the carousel
        val components: List<WidgetModel.WidgetComponentModel<*>> =
            model.components.filter {
                // An item whose data is not the class its type implies yields a null contentType
                // and is dropped. As a result the adapter's casts only see matching data for these
                // three types.
                when (it.type) {
                    "tile-horizontal" -> isEventOrMovie((it.data as? TileHorizontalComponentData)?.contentType)
                    "tile-type1" -> isEventOrMovie((it.data as? Tile1CarouselComponentData)?.contentType)
                    "tile-type2" -> isEventOrMovie((it.data as? Tile2CarouselComponentData)?.contentType)
                    else -> false
                }
            }

        val adapter = CarouselAdapter(this, components)
        carouselRV.setAdapter(adapter)
        // Posting defers the offset and snap set-up until after layout, when the first child
        // exists and has a width. A new post is made on every bind.
        carouselRV.post(DeferredAction(0, this))
    }

    override fun onMovieClick(id: String, audienceName: String?, audiencePosterUrl: String?) {
        val arguments = Bundle()
        arguments.putString("movie_id", id)
        arguments.putString("movie_name", audienceName)
        arguments.putString("movie_poster_url", audiencePosterUrl)

        // LinkedHashMap keeps screen_id ahead of arguments in iteration order.
        val actionPayload: MutableMap<String, Any?> = LinkedHashMap()
        actionPayload["screen_id"] = 10037
        actionPayload["arguments"] = arguments

        val action =
            WidgetAction(ActionType.OPEN_SCREEN, actionPayload)
        widgetHost.dispatchAction(action)
    }

    override fun onFeedArticleClick(id: String) {
        val arguments = Bundle()
        arguments.putString("feed_article_id", id)

        val actionPayload: MutableMap<String, Any?> = LinkedHashMap()
        actionPayload["screen_id"] = 10009
        actionPayload["arguments"] = arguments

        val action =
            WidgetAction(ActionType.OPEN_SCREEN, actionPayload)
        widgetHost.dispatchAction(action)
    }

    companion object {
        @JvmStatic
        fun isEventOrMovie(type: String?): Boolean {
            return type == "event" || type == "movie"
        }
    }
}
