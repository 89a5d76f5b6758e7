/*
 * Builds click-stream events from a user action and a chain of target identifiers, then posts them
 * to a dispatcher's handler. Every tracking method routes through sendTracked. It wraps the action
 * in an ActivityDetail, nests the targets into an ElementHierarchy chain, timestamps the result as
 * ClickStreamInfo, logs it as JSON and posts it as message 0. The dispatcher in service is shared
 * state and must be set before anything is sent. The page variants resolve string resource ids
 * through it and do nothing without it. The notify variants follow the event with an empty message
 * 1.
 */
package instrumentation2

import com.alsabex.instrumentation.PageInstrumentationDispatcher
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.service.model.ClickStreamInfo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.Instrumented
import instrumentation.ActivityDetail
import instrumentation.ElementHierarchy
import instrumentation.StreamActivity
import logging.Logger
import reporting.ErrorLogger

@Instrumented
object ClickStreamTracker {

    /**
     * sendTracked dereferences this with !!, so while it is null the send fails inside the catch
     * block and no message is posted.
     */
    var service: PageInstrumentationDispatcher? = null

    /**
     * Pretty printing affects only the log line; the handler receives the event object itself, not
     * this JSON.
     */
    val gson: Gson = GsonBuilder()
        .setPrettyPrinting()
        .create()

    /**
     * JvmOverloads gives Java callers overloads that omit extras, then targets, then entity.
     */
    @JvmStatic
    @JvmOverloads
    fun track(
        uuid: String,
        identifierType: ViewIdentifierType,
        entity: Int? = null,
        actionType: UserAction,
        targets: List<String>? = null,
        extras: Any? = null
    ) {
        sendTracked(uuid, identifierType, entity, actionType, targets, extras)
    }

    @JvmStatic
    fun sendTracked(
        uuid: String,
        identifierType: ViewIdentifierType,
        entity: Int? = null,
        actionType: UserAction,
        targets: List<String>? = null,
        extras: Any? = null
    ) {
        try {
            val activityDetail = ActivityDetail(
                uuid,
                identifierType.name,
                entity,
                actionType.name,
                extras
            )
            // A null or empty targets list folds to a null hierarchy.
            val targetList = ArrayList<String>()
            if (targets != null) {
                targetList.addAll(targets)
            }
            // For targets [a, b], this yields ElementHierarchy(a, elementHierarchy =
            // ElementHierarchy(b, elementHierarchy = null)).
            val stream = StreamActivity(
                activityDetail,
                // The first target is the outermost element; each next one nests inside it.
                targetList.foldRight(null as ElementHierarchy?) { uuid, inner ->
                    ElementHierarchy(uuid, elementHierarchy = inner)
                }
            )

            val event = ClickStreamInfo(
                System.currentTimeMillis(),
                stream
            )
            // send event using service
            Logger.tag("INSTRUMENTATION").log(gson.toJson(event.activity))
            // Message what 0 carries the event as obj; the dispatcher's handler does the actual
            // sending.
            val handler = service!!.handler
            handler.sendMessage(
                handler.obtainMessage(0, event)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // An IllegalStateException from the error logger is swallowed, so a failure of that
            // kind does not reach the caller.
            try {
                ErrorLogger.getInstance().log(e.toString())
            } catch (ignored: java.lang.IllegalStateException) {
            }
        }
    }

    @JvmStatic
    fun trackAndNotify(
        action: String,
        identifierType: ViewIdentifierType,
        actionType: UserAction,
        targets: List<String>? = null
    ) {
        // The payload-free message 1 is posted after the event and is skipped only when service is
        // null.
        sendTracked(action, identifierType, null, actionType, targets)
        service?.let {
            it.handler.sendMessage(it.handler.obtainMessage(1))
        }
    }

    @JvmStatic
    @JvmOverloads
    fun trackPage(
        actionResId: Int,
        actionType: UserAction,
        identifierType: ViewIdentifierType,
        entity: Int? = null,
        targets: List<Number>? = null,
        extras: Map<*, *>? = null
    ) {
        // Resource ids can only be resolved through the dispatcher, so without it no event is
        // built or logged.
        if (service == null) return
        val action = service!!.getStringResource(actionResId)
        // Each Number target is narrowed with toInt before it is looked up as a string resource
        // id.
        val targetList = targets?.map { service!!.getStringResource(it.toInt()) }
        sendTracked(action, identifierType, entity, actionType, targetList, extras)
    }

    fun trackPageAndNotify(
        actionResId: Int,
        identifierType: ViewIdentifierType,
        actionType: UserAction,
        targets: List<Number>? = null,
        extras: Map<*, *>? = null
    ) {
        // Argument order differs here: trackPage takes actionType before identifierType.
        trackPage(actionResId, actionType, identifierType, null, targets, extras)
        service?.let {
            it.handler.sendMessage(it.handler.obtainMessage(1))
        }
    }

    fun trackSpherePage(
        actionResId: Int,
        identifierType: ViewIdentifierType = ViewIdentifierType.sphere,
        actionType: UserAction,
        targets: List<Number>? = null,
        extras: Map<*, *>? = null
    ) {
        // Uses the sphere identifier type by default and posts no notify message.
        trackPage(actionResId, actionType, identifierType, null, targets, extras)
    }
}
