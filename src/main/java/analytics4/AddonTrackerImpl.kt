/*
 * Reports add-on and boost interactions to two analytics sinks. Each method sends a click-stream
 * event through ClickStreamTracker and, in most methods, a Clevertap event through ClevertapUtils.
 * Each method builds its own extras from the caller's ids and names, so the class holds no state
 * and calls may come in any order. Subscribe, activate and unsubscribe use trackPageAndNotify with
 * dashboard_uuid as the target. The other methods use trackPage with view_dashboard.
 */
package analytics4

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker

class AddonTrackerImpl: AddonTracker {
    override fun trackSeeMore(seeMore: Boolean) {
        // Only a true seeMore produces events; a false value sends nothing to either sink.
        if (seeMore) {
            ClickStreamTracker.trackPage(
                R.string.revamp_addon_see_more,
                UserAction.click,
                ViewIdentifierType.uuid,
                targets = listOf(R.string.view_dashboard),
                extras = mapOf("ab_test" to "dashboardRevamp")
            )

            ClevertapUtils.pushEvent(Item.VasRevampAddonSeeMore, Owner.CX)
        }
    }

    override fun trackSubscribe(id: String, identifierType: String, title: String) {
        // trackPageAndNotify takes the identifier type before the action, the reverse of
        // trackPage's argument order.
        ClickStreamTracker.trackPageAndNotify(
            R.string.addon_dashboard_subscribe,
            ViewIdentifierType.uuid,
            UserAction.click,
            targets = listOf(R.string.dashboard_uuid),
            extras = mapOf("identifierId" to id, "identifierType" to identifierType)
        )

        // Clevertap receives the title as Product Name, while the click-stream extras carry
        // identifierType instead of the title.
        ClevertapUtils.pushEvent(Item.VasAddonSub, Owner.Growth, mapOf("Product Id" to id, "Product Name" to title))
    }

    /**
     * Sends a click-stream event only; deeplink may be null and goes into the extras unchanged.
     */
    override fun trackActivate(id: String, deeplink: String?) {
        ClickStreamTracker.trackPageAndNotify(
            R.string.xp_activate_click,
            ViewIdentifierType.uuid,
            UserAction.click,
            targets = listOf(R.string.dashboard_uuid),
            extras = mapOf("product-id" to id, "deeplink" to deeplink)
        )
    }

    override fun trackUnsubscribe(id: String, identifierType: String, title: String) {
        ClickStreamTracker.trackPageAndNotify(
            R.string.addon_dashboard_unsubscribe,
            ViewIdentifierType.uuid,
            UserAction.click,
            targets = listOf(R.string.dashboard_uuid),
            extras = mapOf("identifierId" to id, "identifierType" to identifierType)
        )

        ClevertapUtils.pushEvent(Item.VasAddonUnsub, Owner.Growth, mapOf("Product Id" to id, "Product Name" to title))
    }

    override fun trackBoostBuy(id: String, name: String, title: String?) {
        // Mutable so that the optional title can be added; name goes in as identifierType here,
        // yet the Clevertap event below receives it as Product Name.
        val map = mutableMapOf(
            "identifier" to id,
            "identifierType" to name
        )

        // A null title leaves the subscribe key out instead of storing null; for example, title
        // "Weekly" adds subscribe=Weekly.
        title?.apply {
            map["subscribe"] = this
        }

        ClickStreamTracker.trackPage(
            R.string.shop_roamboost_buy_click,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.view_dashboard),
            extras = map
        )

        ClevertapUtils.pushEvent(Item.VasBoostBuy, Owner.Growth, mapOf("Product Id" to id, "Product Name" to name))
    }

    override fun trackBoostClick(id: String, name: String) {
        // identifierType is fixed to the boost enum name, unlike trackBoostBuy, which passes the
        // caller's name.
        ClickStreamTracker.trackPage(
            R.string.boost_dashboard,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.view_dashboard),
            extras = mapOf(
                "identifierId" to id,
                "identifierType" to ViewIdentifierType.boost.name
            )
        )

        ClevertapUtils.pushEvent(Item.VasBoostClick, Owner.Growth, mapOf("Product Id" to id, "Product Name" to name))
    }

    override fun trackProductClose(id: String, name: String, title: String?) {
        // Same extras shape as trackBoostBuy, including the optional subscribe key.
        val map = mutableMapOf(
            "identifier" to id,
            "identifierType" to name
        )

        title?.apply {
            map["subscribe"] = this
        }

        ClickStreamTracker.trackPage(
            R.string.shop_close_item,
            UserAction.click,
            ViewIdentifierType.uuid,
            targets = listOf(R.string.view_dashboard),
            extras = map
        )

        // The Clevertap event carries no properties, so id, name and title reach only the
        // click-stream event.
        ClevertapUtils.pushEvent(Item.VasProductClose, Owner.Growth)
    }
}
