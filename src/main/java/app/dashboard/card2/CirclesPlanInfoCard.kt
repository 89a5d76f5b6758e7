/*
 * Shows one dashboard banner chosen from stored preferences by checking termination, upgrade
 * availability, scheduled port-in and zero account in that order, where the first match wins.
 * updateBanner runs after inflation and on every update call. It fills the BannerViewHolder and
 * attaches a BannerClickListener that carries an integer case code and a URL. inflateContent must
 * run before update because mItemHolder is lateinit. If no branch matches, the header is hidden,
 * the details and button text are empty, and the case code is 0.
 */
package app.dashboard.card2

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View

import app.callbacks.StatusListener
import app.dashboard.handlers.BannerClickListener
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences

import com.alsabex.api.model.circleszero.CirclesZeroModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.util.SelfCareUtils
import com.google.gson.Gson

import kotlin.math.ceil
import kotlin.jvm.internal.Ref

class CirclesPlanInfoCard(
        context: Context,
        val listener: StatusListener,
        private val terminated: Boolean)
    : BaseCardView(context) {

    private lateinit var mItemHolder: BannerViewHolder

    override fun getTitle(): String {
        return ""
    }

    override fun hidesHeader(): Boolean = true

    override fun getViewType(): Int {
        return R.layout.dashboard_circles_plan_info_card_layout
    }

    override fun isActionable(): Boolean = false

    override fun inflateContent(view: View) {
        // Removes any background resource from the base card's data container.
        holder.dataContainer.setBackgroundResource(0)
        mItemHolder = BannerViewHolder(view)
        // Fills the views as soon as they exist, so the card never shows blank layout text.
        updateBanner()
    }

    /**
     * The model argument is not read, because all banner content comes from preferences.
     */
    override fun update(dataModel: BaseDataModel?) {
        updateBanner()
    }

    fun updateBanner() {
        val holder = mItemHolder
        // These defaults (case 0, empty texts, empty URL) stay in place when none of the branches
        // below match.
        var positiveCase = 0
        var _details = SpannableString("")
        var _header = ""
        var positiveBtnText = ""
        var url = ""
        val prefs = UserPreferences.getInstance()
        // The termination banner needs both the flag and a stored date, and it sets no header, so
        // the header view is hidden.
        if (terminated && prefs.planTerminationDate != null) {
            positiveCase = 2015
            positiveBtnText = context.getString(R.string.dashboard_termination_positive)
            _details = SpannableString(context.getString(R.string.dashboard_termination_details,
                    SelfCareUtils.formatDayMonth(prefs.planTerminationDate)))
        } else if (prefs.isUpgradeBannerAvailable) {
            positiveCase = 1010
            _header = context.getString(R.string.circles_switch_dashboard_upgrade_header,
                    prefs.getString("plan_name"))
            val timeDiff = prefs.getLong("upgrade_banner_available_until_ms", 0)
            // remaining time rounded up to whole days (86,400,000 ms per day)
            val daysUntil =
                    if (timeDiff > 0) ceil(timeDiff / 8.64E7f).toInt() else 0
            // The value is read as milliseconds remaining. For example, 90,000,000 ms gives 1.04
            // days, which rounds up to 2 and selects the plural string. A stored value of 0 or
            // less gives 0 and the singular string.
            val remainingDays: String =
                    if (daysUntil > 1) AmApplication.context.getString(
                            R.string.circles_switch_dashboard_upgrade_days, daysUntil.toString())
                    else AmApplication.context.getString(
                            R.string.circles_switch_dashboard_upgrade_day, daysUntil.toString())
            val descString = context.getString(R.string.circles_switch_dashboard_upgrade_details, remainingDays)
            val descSpannable = SpannableString(descString)
            // The bold span assumes that remainingDays appears verbatim inside the formatted
            // description.
            val startIndex = descString.indexOf(remainingDays)
            descSpannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + remainingDays.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            _details = descSpannable
            positiveBtnText = context.getString(R.string.circles_switch_dashboard_upgrade_positive)
        } else if (prefs.getBoolean("is_portin_banner_available", false)) {
            positiveCase = 2016
            positiveBtnText = context.getString(R.string.circles_switch_dashboard_portin_scheduled_positive)
            _header = context.getString(R.string.circles_switch_dashboard_portin_scheduled_header)
            _details = SpannableString(context.getString(R.string.circles_switch_dashboard_portin_scheduled_details))

        } else if (CredentialsPreferences.getInstance().isZeroAccount) {
            // Gson returns null for a null or empty string, and the null-checked access below then
            // falls through to the default zero-account banner.
            val detailsJsonString = UserPreferences.getInstance().getString("circles_zero_details")
            val circlesZeroDetails =
                    Gson().fromJson(detailsJsonString, CirclesZeroModel::class.java)
            if (circlesZeroDetails?.bannerDeeplink != null) {
                _header = circlesZeroDetails.bannerTitle
                _details = SpannableString(circlesZeroDetails.bannerSubtitle)
                val deeplinkUrl = circlesZeroDetails.bannerDeeplink
                val uri = Uri.parse(deeplinkUrl)
                // Whether the deeplink has a non-empty plan_name decides the case. Without one,
                // the banner uses 2029, the same code as the default zero banner, and no URL. With
                // one, it uses 2031 and passes the full deeplink as the URL.
                val planName = uri.getQueryParameter("plan_name")
                positiveBtnText = circlesZeroDetails.bannerButton

                if (planName.isNullOrEmpty()) {
                    positiveCase = 2029
                } else {
                    url = deeplinkUrl
                    positiveCase = 2031
                }
            } else {
                _header = context.getString(R.string.zero_dashboard_banner_upgrade_header)
                _details = SpannableString(context.getString(R.string.zero_dashboard_banner_upgrade_details))
                positiveCase = 2029
                positiveBtnText = context.getString(R.string.zero_dashboard_banner_upgrade_positive)
            }
        }
        // Only the termination path and the no-match path leave the header empty here.
        val noHeader = _header.isEmpty()
        if (noHeader) {
            holder.header.visibility = View.GONE
        } else {
            holder.header.text = _header
            holder.header.visibility = View.VISIBLE
        }
        holder.details.text = _details
        holder.positive.text = positiveBtnText
        // The case code and URL are wrapped in IntRef and ObjectRef holders. Each update replaces
        // the previous click listener.
        holder.positive.setOnClickListener(BannerClickListener(Ref.IntRef().also { it.element = positiveCase }, this,
                Ref.ObjectRef<String>().also { it.element = url }))
    }
}
