/*
 * Implements the dashboard analytics interface by turning each callback into events: mostly a
 * ClickStreamTracker page event, often paired with a ClevertapUtils event, and in setOptedIn also
 * an AnalyticsTracker event. No state is kept apart from the dashboardUuid lambda, so the methods
 * can be called in any order. Boolean parameters only switch which resource id, target view, or
 * Clevertap item and owner is sent, or whether a Clevertap event goes out at all. Banner positions
 * are sent as position + 1.
 */
package com.alsabex.selfcare.v2.dashboard.instrumentation

import analytics.AnalyticsTracker
import instrumentation2.ClickStreamTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import app.analytics4.AnalyticsTracker as DashboardInstrumentation

class DashboardInstrumentationImpl : DashboardInstrumentation {

    override fun trackLaunch() {
        ClickStreamTracker.trackPage(
            actionResId = R.string.click_birthday_bonus,
            identifierType = ViewIdentifierType.uuid,
            actionType = UserAction.click,
            targets = listOf(R.string.view_dashboard)
        )
    }

    /**
     * Picks the dashboard view string used as a target or an action id: true gives
     * view_dashboard_ncl, false gives view_dashboard.
     */
    val dashboardUuid: (Boolean) -> Int = {
        if (it) R.string.view_dashboard_ncl else R.string.view_dashboard
    }

    override fun trackResume() {
        ClickStreamTracker.trackPage(
            actionResId = R.string.rollover_instrumentation_2,
            identifierType = ViewIdentifierType.unlimitedDataRollover,
            actionType = UserAction.click
        )
    }

    override fun trackPause() {
        ClickStreamTracker.trackPage(
            actionResId = R.string.scdr_sim_dshbrd_click,
            identifierType = ViewIdentifierType.uuid,
            actionType = UserAction.click
        )
    }

    /**
     * position goes out as position + 1, so position 0 is sent as the string "1" to click stream
     * and as the Int 1 to Clevertap.
     */
    override fun trackEvent(bannerTag: String?, position: Int, contentType: String?, isNcl: Boolean) {
        ClickStreamTracker.trackPage(
            actionResId = if (isNcl) R.string.view_banner_ncl else R.string.view_banner,
            identifierType = ViewIdentifierType.banner,
            actionType = UserAction.viewLoaded,
            targets = listOf(dashboardUuid(isNcl)),
            extras = mapOf(
                "bannerContentId" to bannerTag,
                "bannerPosition" to (position + 1).toString()
            )
        )

        // A banner view uses trackEvent here, while a banner click in trackPurchase uses
        // trackEventWithFlags.
        ClevertapUtils.trackEvent(
            item = Item.Banner,
            owner = Owner.Marketing,
            mapOf(
                "Banner Position" to (position + 1),
                "Banner Title" to contentType
            )
        )
    }

    /**
     * deeplink is sent under the key bannerContentId, the same key trackEvent fills with
     * bannerTag, and abTestParam is added as ab_test.
     */
    override fun trackPurchase(position: Int, deeplink: String?, contentType: String?, abTestParam: String?, isNcl: Boolean) {
        ClickStreamTracker.trackPage(
            actionResId = if (isNcl) R.string.view_banner_ncl else R.string.view_banner,
            identifierType = ViewIdentifierType.banner,
            actionType = UserAction.click,
            targets = listOf(dashboardUuid(isNcl)),
            extras = mapOf(
                "bannerContentId" to deeplink,
                "bannerPosition" to (position + 1).toString(),
                "ab_test" to abTestParam
            )
        )

        ClevertapUtils.trackEventWithFlags(
            item = Item.Banner,
            owner = Owner.Marketing,
            mapOf(
                "Banner Position" to (position + 1),
                "Banner Title" to contentType
            )
        )
    }

    override fun setEnabled(isNcl: Boolean) {
        ClickStreamTracker.trackPage(
            actionResId = if (isNcl) R.string.click_notification_ncl else R.string.click_notification,
            identifierType = ViewIdentifierType.uuid,
            actionType = UserAction.click,
            targets = listOf(dashboardUuid(isNcl))
        )

        // The Clevertap notification event goes out only in the ncl case; the click stream event
        // is sent in both.
        if (isNcl) {
            ClevertapUtils.trackEventWithFlags(
                Item.ToolbarNotifs,
                Owner.Marketing
            )
        }

    }

    /**
     * Sends only a Clevertap button click for the roaming tab, with no click stream event.
     */
    override fun flush() {
        ClevertapUtils.trackItemClick(
            item = Item.Button,
            owner = Owner.CX,
            location = Item.DashboardRoamingTab,
            mapOf("Item Location" to "Home roaming tab")
        )
    }

    override fun trackScreen(abTestParam: String) {
        ClickStreamTracker.trackPage(
            actionResId = R.string.rollover_instrumentation_1,
            identifierType = ViewIdentifierType.unlimitedDataRollover,
            actionType = UserAction.click,
            extras = mapOf("ab_test" to abTestParam)
        )

        ClevertapUtils.trackEventWithFlags(
            item = Item.DashboardBaseIButton,
            owner = Owner.CX,
        )
    }

    /**
     * Always targets the ncl dashboard view, whatever the current dashboard is.
     */
    override fun clear() {
        ClickStreamTracker.trackPage(
            actionResId = R.string.guest_login_from_dashboard,
            identifierType = ViewIdentifierType.registration,
            actionType = UserAction.click,
            targets = listOf(R.string.view_dashboard_ncl)
        )
    }

    override fun reset() {
        ClickStreamTracker.trackPage(
            actionResId = R.string.promotional_banner_click,
            identifierType = ViewIdentifierType.referralbanner,
            actionType = UserAction.click
        )
    }

    override fun trackError(abTaskType: String?, isNcl: Boolean, isUi2: Boolean) {

        // Here the dashboard view string is the action id itself, sent as viewLoaded with the
        // ab_test extra, which may be null.
        ClickStreamTracker.trackPage(
            actionResId = dashboardUuid(isNcl),
            identifierType = ViewIdentifierType.uuid,
            actionType = UserAction.viewLoaded,
            extras = mapOf("ab_test" to abTaskType)
        )

        // isNcl is checked before isUi2: true and true gives DashboardNonTelco with Ecosystem,
        // false and true gives RevampDashboardTelco with CX, and false and false gives
        // DashboardTelco with Growth.
        ClevertapUtils.trackScreenEvent(
            item = when {
                isNcl -> Item.DashboardNonTelco
                isUi2 -> Item.RevampDashboardTelco
                else -> Item.DashboardTelco
            },
            owner = when {
                isNcl -> Owner.Ecosystem
                isUi2 -> Owner.CX
                else -> Owner.Growth
            },
            null
        )

    }

    override fun setOptedIn(expanded: Boolean) {
        // Only expanding logs to AnalyticsTracker and Clevertap; the click stream event goes out
        // for both states, with an expand or collapse id.
        if (expanded) {
            AnalyticsTracker.logEvent(
                    "dashboardBaseExpanded",
                    "Dashboard",
                    "Base Expanded")
            ClevertapUtils.trackEventWithFlags(
                    item = Item.DashboardMyPlanExpand,
                    owner = Owner.CX)
        }

        ClickStreamTracker.trackPage(
            actionResId = when {
                expanded -> R.string.click_manage_plan_expand
                else -> R.string.click_manage_plan_collapse
            },
            identifierType = ViewIdentifierType.uuid,
            actionType = UserAction.click,
            targets = listOf(R.string.view_dashboard)
        )

    }

    override fun setDebugMode(isDebug: Boolean) {
        // The profile icon click reaches Clevertap only when isDebug is false; when it is true,
        // nothing is sent.
        if (!isDebug) {
            ClevertapUtils.trackItemClick(
                item = Item.Button,
                owner = Owner.CX,
                location = Item.ProfileIcon,
                mapOf("Item Location" to "Dashboard header")
            )
        }
    }

    /**
     * refId is sent as the productID extra of a success event, even when it is null.
     */
    override fun setUserId(refId: String?) {
        ClickStreamTracker.trackPage(
            actionResId = R.string.addon_boost_purchase_success,
            identifierType = ViewIdentifierType.uuid,
            actionType = UserAction.eventSuccess,
            extras = mapOf("productID" to refId)
        )
    }

    override fun setTrackingActive(isDebug: Boolean) {
        // isDebug has the role isNcl has elsewhere: true picks both the ncl help menu id and the
        // ncl dashboard target.
        ClickStreamTracker.trackPage(
            actionResId = if (isDebug) R.string.click_help_menu_widget_ncl else R.string.click_help_menu_widget,
            identifierType = ViewIdentifierType.uuid,
            actionType = UserAction.click,
            targets = listOf(dashboardUuid(isDebug))
        )
        // The Clevertap help event is sent for both values of the flag.
        ClevertapUtils.trackEventWithFlags(
            Item.ToolbarHelp, Owner.CX
        )
    }

    /**
     * A single click event with no targets or extras.
     */
    override fun stop() {
        ClickStreamTracker.trackPage(
            actionResId = R.string.opt_in_treasure_click,
            identifierType = ViewIdentifierType.uuid,
            actionType = UserAction.click
        )
    }

}
