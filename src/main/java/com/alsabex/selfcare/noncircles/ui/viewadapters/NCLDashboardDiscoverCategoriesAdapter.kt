/*
 * Shows the Discover dashboard category cards in a RecyclerView, one card per DiscoverCategories
 * entry, and passes taps to a CategoryClickListener. onBindViewHolder fills the title, subtitle
 * and icon from the enum. It then uses the category's destinationId to pick a background image, a
 * small gift icon and a "new" flag. For that it reads visit flags and the last daily pack claim
 * time from UserGuide, and image URLs from DiscoverRC. Each view holder gets its UserGuide lazily
 * through Koin and reads the background data once, when it is created. A click reports the
 * destinationId to the listener and logs an analytics event.
 */
package com.alsabex.selfcare.noncircles.ui.viewadapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import analytics.AnalyticsTracker
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.data.DiscoverDashboardCategoriesBackground
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.data.local.application.UserGuide
import org.koin.java.KoinJavaComponent.inject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class NCLDashboardDiscoverCategoriesAdapter(
    private val context: Context, listener: CategoryClickListener, categories: ArrayList<DiscoverCategories>, private val discoverRC: DiscoverRC
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val listener: CategoryClickListener = listener
    /**
     * This is a public var. Assigning a new list does not notify the adapter, so the caller must
     * trigger a refresh.
     */
    var categories: List<DiscoverCategories> = categories

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ncl_discover_card_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
        val viewHolder = holder as CategoryViewHolder
        val category = categories[position]
        viewHolder.category = category
        viewHolder.titleView.text = context.getString(category.title)
        viewHolder.subtitleView.text = context.getString(category.subtitle)
        val icon = viewHolder.icon
        GlideUtils.getViewRequestManager(icon)
            .load(category.iconDrawable)
            .into(icon)
        // Both URIs start empty, so a card with no matching branch or no configured URL loads
        // Uri.EMPTY.
        var backgroundUrl: Uri = Uri.EMPTY
        var giftIconUrl: Uri = Uri.EMPTY
        var isNew = false
        // Only the three ids used by the enum are handled. Any other id leaves both URIs empty and
        // isNew false.
        when(viewHolder.category?.destinationId) {
            10013 -> {
                // The card counts as new until the events landing page visited flag has been
                // stored as true.
                isNew = !viewHolder.prefs.value.getBoolean("discover_landing_page_visited", false)
                viewHolder.backgroundData?.eventsBg?.let {
                    backgroundUrl = Uri.parse(it)
                }
                giftIconUrl = Uri.parse(discoverRC.getDiscoverEventsMiniIcon())
            }
            10036 -> {
                isNew = !viewHolder.prefs.value.getBoolean("discover_movies_page_visited", false)
                viewHolder.backgroundData?.moviesBg?.let {
                    backgroundUrl = Uri.parse(it)
                }
                giftIconUrl = Uri.parse(discoverRC.getMoviesMiniIcon())
            }
            10030 -> {
                val dailyPackClaimedTime = viewHolder.prefs.value.getString("last_daily_pack_claim_time")
                val today = Calendar.getInstance()
                val todayUTC = Calendar.getInstance(TimeZone.getDefault())
                // The Z is a quoted literal and the zone is the default one, so the stored claim
                // time is read as local time.
                val dateFormatGmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                dateFormatGmt.calendar = todayUTC
                dateFormatGmt.timeZone = TimeZone.getDefault()
                val todayTime = Calendar.getInstance()
                // Set start hours for Daily Pack
                val dailyPackStartTimeString: String = FirebaseHelper.create(DiscoverRC::class.java).getDailyPackStartTime().orEmpty()
                // The configured start is read as HHMM digits. For example, "930" gives 9:30 and
                // "1800" gives 18:00. An empty or non-numeric value throws, is caught, and keeps
                // 00:00.
                var startHours = 0
                var startMinutes = 0
                try {
                    startHours = dailyPackStartTimeString.toInt() / 100
                    startMinutes = dailyPackStartTimeString.toInt() % 100
                } catch (e: NumberFormatException) {
                }
                // Today's date at the daily pack start time
                val currentDate = Calendar.getInstance()
                val referenceTime = Calendar.getInstance()
                // This calls set(year, month, day, hour, minute), giving today's date at the start
                // time. Seconds and milliseconds keep their current values.
                referenceTime[currentDate[Calendar.YEAR], currentDate[Calendar.MONTH], currentDate[Calendar.DAY_OF_MONTH], startHours] =
                    startMinutes
                // Before today's start time the daily pack card is never new.
                val isTodayPassedStartTime = todayTime.after(referenceTime)
                // After the start time the card is new if the last claim came before today's
                // start. With start 0900 and now 10:00, a claim yesterday at 20:00 gives true and
                // a claim today at 09:15 gives false. An empty or unparseable claim string throws
                // ParseException and counts as unclaimed.
                isNew = try {
                    today.time = dateFormatGmt.parse(dailyPackClaimedTime)
                    isTodayPassedStartTime && (dailyPackClaimedTime.isEmpty() || today.before(
                        referenceTime
                    ))
                } catch (e: ParseException) {
                    isTodayPassedStartTime
                }

                // The daily pack card uses the weekly pack background from the remote data.
                viewHolder.backgroundData?.weeklyPackBg?.let {
                    backgroundUrl = Uri.parse(it)
                }
                giftIconUrl = Uri.parse(discoverRC.getDailyPackMiniIcon())
            }
        }
        // The gift icon is loaded for every card, even when it ends up hidden below.
        GlideUtils.getViewRequestManager(viewHolder.giftIcon)
            .load(giftIconUrl)
            .into(viewHolder.giftIcon)

        GlideUtils.getViewRequestManager(viewHolder.background)
            .load(backgroundUrl)
            .placeholder(R.drawable.ic_event_placeholder)
            .into(viewHolder.background)

        // GONE rather than INVISIBLE, so the icon takes no space on cards that are not new.
        viewHolder.giftIcon.visibility = if (isNew) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * destinationId picks the branch in onBindViewHolder and is the value a click reports. Each id
     * has its own entry.
     */
    enum class DiscoverCategories(@param:DrawableRes val iconDrawable: Int,
                                  @param:StringRes val title: Int,
                                  @param:StringRes val subtitle: Int,
                                  val destinationId: Int) {
        WEEKLY_GIVEAWAY(R.drawable.weekly_giveaway_icon, R.string.ncl_discover_category_giveaways_title, R.string.ncl_discover_category_giveaway_subtitle, 10030),
        EVENTS(R.drawable.events_icon, R.string.ncl_discover_category_events_title, R.string.ncl_discover_category_events_subtitle, 10013),
        MOVIES(R.drawable.movies_icon, R.string.ncl_discover_category_movies_title, R.string.ncl_discover_category_movies_subtitle, 10036);
    }

    interface CategoryClickListener {
        fun onCategoryClick(destinationId: Int)
    }

    /**
     * An inner class, so it can reach the adapter's listener and discoverRC.
     */
    internal inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val background: ImageView
        val icon: ImageView
        val titleView: TextView
        val subtitleView: TextView
        val giftIcon: ImageView
        var category: DiscoverCategories? = null
        /**
         * Resolved through Koin the first time value is read, separately for each holder.
         */
        val prefs: Lazy<UserGuide> = inject(UserGuide::class.java)
        /**
         * Read once when the holder is created. A recycled holder keeps this value across later
         * binds.
         */
        val backgroundData: DiscoverDashboardCategoriesBackground? = discoverRC.getDiscoverDashboardBackgroundData()
        /**
         * Does nothing until a bind has set category. After that, the listener runs first and then
         * the event is logged with the enum name.
         */
        override fun onClick(v: View) {
            if (category != null) {
                listener.onCategoryClick(category!!.destinationId)
                AnalyticsTracker.logEvent(
                    "discoveryCategory",
                    "Discover",
                    "discoverCategoryClicked",
                    category!!.name, 0)
            }
        }

        init {
            background = itemView.findViewById(R.id.ncl_discover_card_background)
            icon = itemView.findViewById(R.id.ncl_discover_card_item_icon)
            titleView = itemView.findViewById(R.id.ncl_discover_card_item_title)
            subtitleView = itemView.findViewById(R.id.ncl_discover_card_item_subtitle)
            giftIcon = itemView.findViewById(R.id.ncl_discover_card_gift_icon_icon)
            // The whole card is the click target, handled by onClick above.
            itemView.setOnClickListener(this)
        }
    }
}
