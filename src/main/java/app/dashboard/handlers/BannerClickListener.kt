/*
 * Handles taps on dashboard banners in one of two modes, chosen by the public constructor used.
 * Kind 0 opens a deeplink through an ImageDialog. Failing that, it routes an .app.link URL to
 * DeeplinkParser or opens an HTTPS URL in WebViewActivity. Kind 1 logs an analytics event for
 * certain menu setting ids and then reports the id to the card's listener, except for one id that
 * passes the deep link to onError2 instead.
 */
package app.dashboard.handlers

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import analytics.AnalyticsTracker
import app.dashboard.card2.CirclesPlanInfoCard
import app.session.AppSession
import com.alsabex.selfcare.ui.dashboard.DashboardFragment2
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.dialog.ImageDialog
import com.alsabex.selfcare.util.webview.WebViewActivity
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * The three untyped fields hold different things per kind: for 0 they are the deeplink, the URL
 * and the dashboard; for 1 they are the menu setting id ref, the card and the deep link ref.
 * onClick casts them back according to kind.
 */
class BannerClickListener private constructor(
        val kind: Int,
        val primary: Serializable?,
        val secondary: Any?,
        val owner: Any?
) : View.OnClickListener {
    constructor(dashboard: DashboardFragment2, deeplink: String?, url: String?) : this(0, deeplink, url, dashboard)

    constructor(menuSettingId: Ref.IntRef, card: CirclesPlanInfoCard, deepLink: Ref.ObjectRef<*>) : this(1, menuSettingId, card, deepLink)

    override fun onClick(view: View) {
        // Only 0 and 1 can be set through the public constructors; any other value would do
        // nothing.
        when (this.kind) {
            0 -> {
                val deeplink = this.primary as String?
                val dashboard = this.owner as DashboardFragment2
                val url = this.secondary as String?
                if (!TextUtils.isEmpty(deeplink)) {
                    ImageDialog((DeeplinkCallback(dashboard))).show(dashboard.context, deeplink, url, "", false)
                } else if (!TextUtils.isEmpty(url)) {
                    val isDeepLink = url?.contains(".app.link") ?: false
                    val context = dashboard.context
                    if (isDeepLink) {
                        DeeplinkParser.handleUrl(context, dashboard.mDeeplinkContainer, url, null)
                    } else if (URLUtil.isHttpsUrl(url) && URLUtil.isValidUrl(url)) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("x-url", url)
                        context.startActivity(intent)
                    }
                }
            }
            1 -> {
                // The refs are read at tap time, so values written into them after construction
                // are the ones used.
                val menuSettingId = this.primary as Ref.IntRef
                val card = this.secondary as CirclesPlanInfoCard
                val deepLink = this.owner as Ref.ObjectRef<*>
                val event: String?
                when (menuSettingId.element) {
                    1010 -> {
                        event = "circlesSwitchEarlyUpgradeBannerTapped"
                        AnalyticsTracker.logEvent(event, "Circles Switch", "Early Upgrade Dashboard Banner Tapped", "", 0)
                    }
                    2015 -> {
                        event = "terminationBannerInfoTapped"
                        AnalyticsTracker.logEvent(event, "Profile", "Dashboard Banner Termination FAQ", AppSession.getInstance().getAnalyticsLabel(), 0)
                    }
                    2016 -> {
                        event = "circlesSwitchPortinPendingBannerTapped"
                        AnalyticsTracker.logEvent(event, "Circles Switch", "Dashboard Banner Port In Pending FAQ Tapped", "", 0)
                    }
                    2029 -> {
                        event = "circlesZeroPlanUpgradeBannerTapped"
                        AnalyticsTracker.logEvent(event, "Circles Zero", "Upgrade Dashboard Banner Tapped", "", 0)
                    }
                    2031 -> {
                        event = "circlesZeroPlanUpgradeBannerTapped"
                        AnalyticsTracker.logEvent(event, "Circles Zero", "Upgrade Dashboard Banner Tapped", "", 0)
                        card.listener.onError2(deepLink.element as String)
                        // Returning here keeps id 2031 from also reaching onStatusCode;
                        // deepLink.element must be a non-null String or the cast throws.
                        return
                    }
                }

                card.listener.onStatusCode(menuSettingId.element)
            }
        }

    }
}
