/*
 * A dashboard card that shows a banner with the stored premium expiry date and wires two tap
 * targets; it ignores data updates and hides the card header. inflateContent reuses a
 * BannerViewHolder cached in the view's tag, so each view's lookups run once. It also registers
 * the context as deeplinkListener when that context implements DeeplinkManager.DeeplinkContainer.
 */
package com.alsabex.selfcare.ui.bonus

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.clicklisteners.NavClickListener
import app.clicklisteners.ViewClickHandler
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import app.util2.ParseUtils
import app.prefs.UserPreferences

class CirclesFirstBonusCardView(context: Context) : BaseCardView(context) {

    /**
     * Kept so inflateContent can test whether the host context is a deeplink container and resolve
     * strings from it.
     */
    private val viewContext: Context = context

    class BannerViewHolder(view: View) {
        val timestampText: TextView = view.findViewById(R.id.circles_first_bonus_cardview_layout_banner_timestamp)
        val viewAllText: TextView = view.findViewById(R.id.circles_first_bonus_cardview_layout_banner_viewall)
        val nextIcon: ImageView = view.findViewById(R.id.circles_first_bonus_cardview_layout_banner_viewall_next_icon)
    }

    /**
     * Stays null unless the constructor's context implements DeeplinkContainer; it is only
     * assigned inside inflateContent.
     */
    var deeplinkListener: DeeplinkManager.DeeplinkContainer? = null

    override fun getViewType(): Int = R.layout.circles_first_bonus_cardview_layout

    override fun hidesHeader(): Boolean = true

    override fun isActionable(): Boolean = false

    override fun getTitle(): String? = ""

    override fun update(data: BaseDataModel?) {
        // no update
    }

    override fun inflateContent(view: View) {
        viewContext.let {
            if (it is DeeplinkManager.DeeplinkContainer)
                deeplinkListener = it
            // The holder lives in the view's tag, so inflating the same view again skips the
            // findViewById calls.
            var viewHolder: BannerViewHolder? = view.tag as? BannerViewHolder

            if (viewHolder == null) {
                viewHolder = BannerViewHolder(view)
                view.tag = viewHolder
            }

            // timestamp display
            val expiryString = ParseUtils.parseDate(UserPreferences.getInstance().getString("golden_circle_expiry_date"))
            // Formats the parsed expiry as day, short month name and four-digit year for the
            // banner string's argument.
            val expiryDatePrettyString = ParseUtils.formatDate(expiryString, false, "dd MMM yyyy")
            val timestampString: String = it.getString(R.string.circles_first_bonus_cardview_layout_banner_timestamp, expiryDatePrettyString)
            viewHolder.timestampText.text = timestampString

            // click action to CTAs
            viewHolder.viewAllText.setOnClickListener(NavClickListener(3, this))
            viewHolder.nextIcon.setOnClickListener(ViewClickHandler(4, this))
        }
    }

}
