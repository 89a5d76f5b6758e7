package com.alsabex.instrumentation.clevertap

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import app.analytics.AnalyticsListener
import app.analytics.AnalyticsViewModel
import app.analytics3.HasAnalytics
import com.alsabex.instrumentation.clevertap.model.Analytics
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessaging
import logging.Logger2

/**
 * Sends analytics events to CleverTap and hands each one on to every listener in [dispatchers].
 *
 * Item events carry the item's text and the owner's key/value pair besides the caller's
 * properties; model events send the event name and data that the server attached to the model.
 * Until [initialize] runs, events reach the dispatchers only.
 */
class ClevertapUtils {

    companion object {

        lateinit var context: Context

        lateinit var config: AnalyticsViewModel

        /**
         * Null until [initialize] has run.
         */
        var cleverTapApi: CleverTapAPI? = null

        /**
         * Listeners that receive every tracked event, whether or not CleverTap is enabled.
         */
        val dispatchers: MutableList<AnalyticsListener> = mutableListOf()

        @JvmStatic
        val instance: Companion
            get() = this

        @JvmStatic
        fun initialize(application: Application, config: AnalyticsViewModel) {
            context = application
            this.config = config
            CleverTapAPI.setDebugLevel(
                if (config.debugMode) CleverTapAPI.LogLevel.DEBUG else CleverTapAPI.LogLevel.OFF
            )
            cleverTapApi = CleverTapAPI.getDefaultInstance(application)
            cleverTapApi?.setOptOut(config.optedOut)
        }

        @JvmStatic
        fun isEnabled(): Boolean = cleverTapApi != null

        /**
         * Hands the device's push token to the listener once Firebase has it.
         */
        @JvmStatic
        fun addTokenListener(listener: (String) -> Unit) {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                if (token != null) listener(token)
            }
        }

        @JvmStatic
        fun onRegistrationCompleted() {
            pushEvent(REGISTRATION_COMPLETED)
        }

        @JvmStatic
        fun updateProfile(profile: Map<String, *>?) {
            if (profile == null) return
            cleverTapApi?.pushProfile(toSdkMap(profile))
        }

        @JvmStatic
        fun updateUserProfile(profile: Map<String, *>) = updateProfile(profile)

        @JvmStatic
        fun createNotificationChannel(context: Context, name: String) {
            CleverTapAPI.createNotificationChannel(
                context, name, name, name, NotificationManager.IMPORTANCE_DEFAULT, true
            )
        }

        @JvmStatic
        fun renderNotification(context: Context, extras: Bundle) {
            CleverTapAPI.createNotification(context, extras)
        }

        // Events named by a string resource

        @JvmStatic
        fun trackEvent(@StringRes eventName: Int, properties: Map<String, *>?) =
            pushEvent(context.getString(eventName), properties)

        @JvmStatic
        fun logEvent(@StringRes eventName: Int, properties: Map<String, *>?) =
            trackEvent(eventName, properties)

        @JvmStatic
        fun recordEvent(@StringRes eventName: Int, properties: Map<String, *>?) =
            trackEvent(eventName, properties)

        @JvmStatic
        fun pushEvent(@StringRes eventName: Int, properties: Map<String, *>?) =
            trackEvent(eventName, properties)

        @JvmStatic
        fun pushStringEvent(@StringRes eventName: Int, properties: Map<String, *>?) =
            trackEvent(eventName, properties)

        @JvmStatic
        fun i(@StringRes eventName: Int, properties: Map<String, *>?) =
            trackEvent(eventName, properties)

        @JvmStatic
        fun recordSpeedTest(result: Map<String, *>) = pushEvent(SPEED_TEST, result)

        // Events of a kind, with the caller's properties

        @JvmStatic
        @JvmOverloads
        fun pushEvent(event: Event, properties: Map<String, *>?, sendNow: Boolean = false) =
            pushEvent(context.getString(event.getResValue()), properties, sendNow)

        /**
         * Sends the event to CleverTap, when enabled, and to every dispatcher. Null property
         * values are left out. sendNow flushes CleverTap's queue at once.
         */
        @JvmStatic
        @JvmOverloads
        fun pushEvent(eventName: String, properties: Map<String, *>? = null, sendNow: Boolean = false) {
            val values = toSdkMap(properties ?: emptyMap<String, Any?>())
            try {
                cleverTapApi?.let { api ->
                    api.pushEvent(eventName, values)
                    if (sendNow) api.flush()
                }
            } catch (e: Exception) {
                Logger2.error(e)
            }
            if (dispatchers.isEmpty()) return
            val analytics = Analytics()
            analytics.eventName = eventName
            analytics.data = values.mapValues { it.value.toString() }
            dispatchers.forEach { it.onEvent(analytics) }
        }

        private fun toSdkMap(properties: Map<String, *>): HashMap<String, Any> {
            val values = LinkedHashMap<String, Any>()
            properties.forEach { (key, value) -> if (value != null) values[key] = value }
            return values
        }

        /**
         * The item's text under the key the event kind uses, the owner's pair, and the caller's
         * properties, which may overwrite both. With a location, the item is the item type and the
         * location the item name.
         */
        private fun send(
            event: Event,
            item: Item,
            owner: Owner,
            location: Item?,
            properties: Map<String, *>?,
            sendNow: Boolean = false
        ) {
            val values = LinkedHashMap<String, Any?>()
            if (location != null) {
                values[Keys.ItemType.resolveText(context)] = item.resolveText(context)
                values[Keys.ItemName.resolveText(context)] = location.resolveText(context)
            } else {
                val key = when (event) {
                    Event.DisplayScreen -> Keys.ScreenName
                    Event.DisplayItem -> Keys.ItemName
                    else -> Keys.Name
                }
                values[key.resolveText(context)] = item.resolveText(context)
            }
            values += owner.resolveKeyValue(context)
            if (properties != null) values.putAll(properties)
            pushEvent(event, values, sendNow)
        }

        // Taps

        @JvmStatic
        @JvmOverloads
        fun trackEvent(item: Item, owner: Owner, attrs: Map<String, *>? = null, sendNow: Boolean = false) =
            send(Event.Tap, item, owner, null, attrs, sendNow)

        @JvmStatic
        fun trackEvent(item: Item, owner: Owner, location: Item, attrs: Map<String, *>?) =
            send(Event.Tap, item, owner, location, attrs)

        @JvmStatic
        @JvmOverloads
        fun trackClick(item: Item, owner: Owner, attrs: Map<String, *>? = null, sendNow: Boolean = false) =
            send(Event.Tap, item, owner, null, attrs, sendNow)

        @JvmStatic
        fun trackClick(item: Item, owner: Owner, attrs: List<Pair<String, Any?>>) =
            send(Event.Tap, item, owner, null, attrs.toMap())

        @JvmStatic
        @JvmOverloads
        fun trackClickEvent(item: Item, owner: Owner, attrs: Map<String, *>? = null) =
            send(Event.Tap, item, owner, null, attrs)

        @JvmStatic
        fun trackClicked(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.Tap, item, owner, null, attrs)

        @JvmStatic
        @JvmOverloads
        fun trackItemClicked(item: Item, owner: Owner, itemProperties: Map<String, *>? = null) =
            send(Event.Tap, item, owner, null, itemProperties)

        @JvmStatic
        fun trackItemClick(item: Item, owner: Owner, location: Item, attrs: Map<String, *>?) =
            send(Event.Tap, item, owner, location, attrs)

        @JvmStatic
        fun trackItem(item: Item, owner: Owner) = send(Event.Tap, item, owner, null, null)

        @JvmStatic
        fun trackItem(item: Item, owner: Owner, location: Item, attrs: Map<String, *>?) =
            send(Event.Tap, item, owner, location, attrs)

        @JvmStatic
        fun logEvent(item: Item, owner: Owner, location: Item, attrs: Map<String, *>?) =
            send(Event.Tap, item, owner, location, attrs)

        @JvmStatic
        fun logEvent(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.Tap, item, owner, null, attrs)

        @JvmStatic
        fun pushItemEvent(item: Item, owner: Owner, location: Item, attrs: Map<String, *>?) =
            send(Event.Tap, item, owner, location, attrs)

        @JvmStatic
        fun pushButtonEvent(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.Tap, item, owner, null, attrs)

        @JvmStatic
        @JvmOverloads
        fun pushItem(item: Item, owner: Owner, attrs: Map<String, *>? = null) =
            send(Event.Tap, item, owner, null, attrs)

        @JvmStatic
        @JvmOverloads
        fun pushEvent(item: Item, owner: Owner, attrs: Map<String, *>? = null) =
            send(Event.Tap, item, owner, null, attrs)

        @JvmStatic
        fun q(item: Item, owner: Owner) = send(Event.Tap, item, owner, null, null)

        @JvmStatic
        fun p(item: Item, owner: Owner, attrs: Map<String, *>?) = send(Event.Tap, item, owner, null, attrs)

        @JvmStatic
        fun trackInteraction(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.Tap, item, owner, null, attrs)

        @JvmStatic
        fun logTap(item: Item, owner: Owner, attrs: Map<String, *>?) = send(Event.Tap, item, owner, null, attrs)

        @JvmStatic
        fun postCtItemClickEvent(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.Tap, item, owner, null, attrs)

        @JvmStatic
        @JvmOverloads
        fun recordEvent(item: Item, owner: Owner, attrs: Map<String, *>? = null) =
            send(Event.Tap, item, owner, null, attrs)

        @JvmStatic
        @JvmOverloads
        fun trackEventWithFlags(item: Item, owner: Owner, attrs: Map<String, *>? = null) =
            send(Event.Tap, item, owner, null, attrs, true)

        @JvmStatic
        fun track(item: Item, owner: Owner, metadata: Map<String, *>?) = send(Event.Tap, item, owner, null, metadata)

        // Text entry

        @JvmStatic
        fun trackTextChanged(item: Item, owner: Owner, attrs: List<Pair<String, Any?>>) =
            send(Event.TextEnter, item, owner, null, attrs.toMap())

        // Screens

        @JvmStatic
        fun trackView(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayScreen, item, owner, null, attrs)

        @JvmStatic
        fun trackScreen(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayScreen, item, owner, null, attrs)

        @JvmStatic
        fun trackScreenView(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayScreen, item, owner, null, attrs)

        @JvmStatic
        fun trackViewed(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayScreen, item, owner, null, attrs)

        @JvmStatic
        fun trackViewEvent(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayScreen, item, owner, null, attrs)

        @JvmStatic
        fun pushScreenEvent(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayScreen, item, owner, null, attrs)

        @JvmStatic
        fun markScreenVisit(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayScreen, item, owner, null, attrs)

        @JvmStatic
        fun trackScreenEvent(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayScreen, item, owner, null, attrs)

        @JvmStatic
        fun trackDisplay(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayScreen, item, owner, null, attrs)

        @JvmStatic
        fun pushItemView(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayScreen, item, owner, null, attrs)

        @JvmStatic
        fun f(item: Item, owner: Owner, attrs: Map<String, *>?) = send(Event.DisplayScreen, item, owner, null, attrs)

        // Items shown

        @JvmStatic
        fun trackItemViewed(item: Item, owner: Owner, itemProperties: Map<String, *>?) =
            send(Event.DisplayItem, item, owner, null, itemProperties)

        @JvmStatic
        fun trackImpression(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayItem, item, owner, null, attrs)

        @JvmStatic
        fun trackShown(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayItem, item, owner, null, attrs)

        @JvmStatic
        fun pushPopupEvent(item: Item, owner: Owner, attrs: Map<String, *>?) =
            send(Event.DisplayItem, item, owner, null, attrs)

        // Events the server attached to a model

        /**
         * Sends the model's analytics event; a model without one sends nothing.
         */
        @JvmStatic
        fun trackAnalytics(model: HasAnalytics?) {
            val analytics = model?.analytics ?: return
            pushEvent(analytics.eventName, analytics.data)
        }

        @JvmStatic fun trackItem(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackAction(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun postActionDialogEvent(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackPopup(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun k(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackPopupButton(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackCancel(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackButtonClick(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackProductView(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackPlanSettingAddonViewed(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackPlanUpdatePopupViewed(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackQuiltResponse(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackQuiltPage(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackQuiltImpressions(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackPage(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackPageView(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackPageResponse(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackInnerPageV2(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackWidgetsLoaded(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackDashboardLoaded(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackEarnBurnDashboard(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun trackShopView(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun sendScreenViewEvent(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun pushScreenLoadAnalytics(model: HasAnalytics?) = trackAnalytics(model)
        @JvmStatic fun setSetupInstallTurboSimEvent(model: HasAnalytics?) = trackAnalytics(model)

        private const val REGISTRATION_COMPLETED = "Registration Completed"

        private const val SPEED_TEST = "Speed Test"
    }
}
