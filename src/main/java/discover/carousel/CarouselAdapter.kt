/*
 * Binds a list of widget components into three kinds of carousel tiles. getItemViewType maps each
 * component's type string to a view type. onCreateViewHolder inflates the matching layout and
 * holder. onBindViewHolder then casts the component data to the matching data class and fills the
 * holder's views. Every tile loads its image through GlideUtils with the same placeholder and gets
 * a click handler on the image that is given the tile data and this adapter. The list is held as
 * given; nothing here changes it or tells the RecyclerView about changes.
 */
package discover.carousel

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.data.map.CardActionClickListener
import com.alsabex.selfcare.discover.dailypack.DailyPackClickHandler
import com.alsabex.selfcare.discover.widgets.TagsView
import com.alsabex.selfcare.faq.article.ClickDispatcher
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.htmlToSpanned
import model.Tile1CarouselComponentData
import model.Tile2CarouselComponentData
import model.TileHorizontalComponentData
import app.home.model.WidgetModel

/**
 * widgetItems is read by position on every count, type and bind call, so its size and order must
 * stay fixed while this adapter is attached.
 */
class CarouselAdapter(
    val itemClickCallback: ItemClickListener,
    val widgetItems: List<WidgetModel.WidgetComponentModel<*>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return widgetItems.size
    }

    /**
     * Matching is exact and case-sensitive. "tile-type1" gives 0 and "tile-type2" gives 1. Every
     * other string, "tile-horizontal" included, gives 2, so those items are bound as horizontal
     * tiles and their data is cast to TileHorizontalComponentData.
     */
    override fun getItemViewType(position: Int): Int {
        val component: WidgetModel.WidgetComponentModel<*> = widgetItems[position]

        return if ("tile-type1" == component.type) {
            0
        } else if ("tile-type2" == component.type) {
            1
        } else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val tileView: View
        // Only 0, 1 and 2 come from getItemViewType. Any other value throws here, so the else
        // branch of the second when below is never reached.
        tileView = when (viewType) {
            0 -> LayoutInflater.from(parent.context).inflate(R.layout.carousel_widget_tile_layout, parent, false)
            1 -> LayoutInflater.from(parent.context).inflate(R.layout.event_carousel_widget_tile_layout, parent, false)
            2 -> LayoutInflater.from(parent.context).inflate(R.layout.item_tile_horizontal_carousel, parent, false)
            else -> throw IllegalArgumentException("invalid view type")
        }

        return when (viewType) {
            0 -> Tile1ViewHolder(tileView)
            1 -> Tile2ViewHolder(tileView)
            2 -> TileHorizontalViewHolder(tileView)
            else -> Tile1ViewHolder(tileView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch is chosen by holder class, not by the item's type. The casts of the item data
        // rely on onCreateViewHolder having built each holder from that same item's view type.
        if (holder is Tile2ViewHolder) {
            val data: Tile2CarouselComponentData =
                widgetItems[position].data as Tile2CarouselComponentData
            val realHolder: Tile2ViewHolder = holder
            GlideUtils.getViewRequestManager(realHolder.imageView)
                .load(data.image)
                .placeholder(R.drawable.ic_event_placeholder)
                .into(realHolder.imageView)
            realHolder.titleView.setText(data.title)
            // Visibility is set both ways on every bind because holders are recycled, and a GONE
            // left over from an earlier item would otherwise carry over.
            realHolder.titleView.setVisibility(if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE)
            realHolder.subtitleView.setText(data.subtitle)
            realHolder.subtitleView.setVisibility(if (data.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE)
            // Only the image is clickable. The listener is rebuilt on each bind, so it always
            // holds the data of the item now shown.
            realHolder.imageView.setOnClickListener(
                CardActionClickListener(
                    2,
                    data,
                    this
                )
            )
        } else if (holder is Tile1ViewHolder) {
            val data: Tile1CarouselComponentData =
                widgetItems[position].data as Tile1CarouselComponentData

            // set eventContainer fields
            val eventContainer: Tile1ViewHolder = holder
            GlideUtils.getViewRequestManager(eventContainer.imageView)
                .load(data.image)
                .placeholder(R.drawable.ic_event_placeholder)
                .into(eventContainer.imageView)
            // In this tile titleView shows the rating. A null or empty rating only hides the view,
            // and its earlier text stays set underneath.
            val rating: String? = data.rating
            if (rating.isNullOrEmpty()) {
                eventContainer.titleView.setVisibility(View.GONE)
            } else {
                eventContainer.titleView.setText(data.rating)
                eventContainer.titleView.setVisibility(View.VISIBLE)
            }

            val displayTags: List<String>? = data.displayTags
            // A null list hides the tags with INVISIBLE, which keeps their space in the layout. A
            // non-null empty list still takes the visible branch.
            if (displayTags != null) {
                eventContainer.tagsView.setVisibility(View.VISIBLE)
                eventContainer.tagsView.tagTextSize = 9f
                eventContainer.tagsView.tagType = TagsView.TagType.DISPLAY
                // The 8 and 4 dp paddings are converted to pixels through ViewUtils.dpToPx for
                // this item's context before being handed to the TagsView.
                val horizontalPadding: Int =
                    ViewUtils.dpToPx(eventContainer.itemView.getContext(), 8f)
                val verticalPadding: Int =
                    ViewUtils.dpToPx(eventContainer.itemView.getContext(), 4f)
                eventContainer.tagsView.horizontalPadding = horizontalPadding
                eventContainer.tagsView.verticalPadding = verticalPadding
                eventContainer.tagsView.setTags(displayTags)
            } else {
                eventContainer.tagsView.setVisibility(View.INVISIBLE)
            }

            // This uses the same set-up as the display tags, but with the SCREEN_TYPE tag type and
            // the screenTypes list, and a null list likewise keeps the space with INVISIBLE.
            val screenTypes: List<String>? = data.screenTypes
            if (screenTypes != null) {
                eventContainer.screenTypeTagsView.setVisibility(View.VISIBLE)
                eventContainer.screenTypeTagsView.tagTextSize = 9f
                eventContainer.screenTypeTagsView.tagType = TagsView.TagType.SCREEN_TYPE
                val horizontalPadding: Int =
                    ViewUtils.dpToPx(eventContainer.itemView.getContext(), 8f)
                val verticalPadding: Int =
                    ViewUtils.dpToPx(eventContainer.itemView.getContext(), 4f)
                eventContainer.screenTypeTagsView.horizontalPadding = horizontalPadding
                eventContainer.screenTypeTagsView.verticalPadding = verticalPadding
                eventContainer.screenTypeTagsView.setTags(screenTypes)
            } else {
                eventContainer.screenTypeTagsView.setVisibility(View.INVISIBLE)
            }

            eventContainer.imageView.setOnClickListener(
                DailyPackClickHandler(
                    1,
                    data,
                    this
                )
            )
        } else if (holder is TileHorizontalViewHolder) {
            val data: TileHorizontalComponentData =
                widgetItems[position].data as TileHorizontalComponentData
            val viewHolder: TileHorizontalViewHolder = holder
            GlideUtils.getViewRequestManager(viewHolder.imageView)
                .load(data.image)
                .placeholder(R.drawable.ic_event_placeholder)
                .into(viewHolder.imageView)
            // Title and subtitle are parsed as HTML into Spanned text, but visibility is judged on
            // the raw string. Markup that renders to nothing therefore still leaves the view
            // visible.
            val sanedTitle: Spanned? = data.title?.htmlToSpanned()
            viewHolder.titleView.text = sanedTitle
            viewHolder.titleView.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            val sanedSubTitle: Spanned? = data.subtitle?.htmlToSpanned()
            viewHolder.subtitleView.text = sanedSubTitle
            viewHolder.subtitleView.visibility = if (data.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewHolder.imageView.setOnClickListener(
                ClickDispatcher(
                    1,
                    data,
                    this
                )
            )
        }
    }

    /**
     * Views are looked up once per holder, in init, so later binds reuse them without calling
     * findViewById again.
     */
    inner class Tile1ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView
        val titleView: TextView
        val tagsView: TagsView
        val screenTypeTagsView: TagsView

        init {
            imageView = view.findViewById<ImageView>(R.id.carousel_tile_image_view)
            titleView = view.findViewById<TextView>(R.id.tv_rating)
            tagsView = view.findViewById<TagsView>(R.id.display_tags)
            screenTypeTagsView = view.findViewById<TagsView>(R.id.screen_type_tags)
        }
    }

    inner class Tile2ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById<ImageView>(R.id.carousel_tile_image_view)
        val titleView: TextView = view.findViewById<TextView>(R.id.tv_title)
        val subtitleView: TextView = view.findViewById<TextView>(R.id.tv_subtitle)
    }

    inner class TileHorizontalViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView =
            itemView.findViewById<ImageView>(R.id.carousel_tile_image_view)
        val titleView: TextView = itemView.findViewById<TextView>(R.id.tv_title)
        val subtitleView: TextView = itemView.findViewById<TextView>(R.id.tv_subtitle)
    }

    /**
     * CarouselWidget2 implements this and turns each call into an open-screen action.
     */
    interface ItemClickListener {
        fun onMovieClick(audienceId: String, audienceName: String?, audiencePosterUrl: String?)
        fun onFeedArticleClick(articleId: String)
    }
}
