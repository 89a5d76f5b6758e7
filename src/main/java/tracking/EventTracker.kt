package tracking

import android.app.Activity
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import instrumentation2.ClickStreamTracker

/**
 * Sends events both ways the app tracks them: app events and screens to Firebase Analytics, and
 * user actions to the click stream.
 */
object EventTracker {

    @JvmStatic
    fun logEvent(event: String, category: String?, action: String?, label: String?, value: Int?) =
        AnalyticsTracker.logEvent(event, category, action, label, value)

    @JvmStatic
    fun track(event: String, category: String?, action: String?, label: String?, value: Int?) =
        AnalyticsTracker.logEvent(event, category, action, label, value)

    @JvmStatic
    fun trackScreen(activity: Activity?, screenName: String?) = AnalyticsTracker.logScreen(activity, screenName)

    @JvmStatic
    fun track(uuid: String, identifierType: ViewIdentifierType, entity: Int?, actionType: UserAction, targets: List<String>?) =
        ClickStreamTracker.track(uuid, identifierType, entity, actionType, targets)

    @JvmStatic
    fun trackEvent(uuid: String, identifierType: ViewIdentifierType, entity: Int?, actionType: UserAction, targets: List<String>?) =
        ClickStreamTracker.track(uuid, identifierType, entity, actionType, targets)

    @JvmStatic
    fun trackUuidEvent(uuid: String, identifierType: ViewIdentifierType, entity: Int?, actionType: UserAction, targets: List<String>?, extras: Any?) =
        ClickStreamTracker.sendTracked(uuid, identifierType, entity, actionType, targets, extras)

    @JvmStatic
    fun trackAction(actionResId: Int, actionType: UserAction, identifierType: ViewIdentifierType) =
        ClickStreamTracker.trackPage(actionResId, actionType, identifierType)
}
