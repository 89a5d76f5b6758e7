/*
 * Sends New Relic breadcrumbs and LoadTime custom events. buildEventAttributes merges the caller's
 * attributes, an optional duration and the user fields into an ordered map, and both recorders use
 * that map. Callers must set context and instrumentationData and clear disabled first; until then
 * nothing is recorded.
 */
package com.alsabex.instrumentation.newrelic

import android.content.Context
import com.alsabex.selfcare.R
import com.newrelic.agent.android.NewRelic
import errors.ErrorLogger
import logging.Logger2
import app.session.SessionComposite

object NewRelicUtil {
  lateinit var context: Context
  lateinit var instrumentationData : SessionComposite
  var disabled: Boolean = true

  enum class NewRelicEventTypes(val constName: String) {
    LOAD_TIME("LoadTime");
  }

  fun userAttributes() = linkedMapOf(
    "user_type" to instrumentationData.refreshToken,
    "user_id" to instrumentationData.userId
  )

  /**
   * Merge order is custom attributes, then ms, then user fields, so on a clash the later entry
   * replaces the earlier one. For example, ms 1200 gives ms="1200" followed by user_type and
   * user_id.
   */
  fun buildEventAttributes(descriptionResourceId: Int, customAttributes: Map<String, String>?, customMs: Long?) : LinkedHashMap<String, String> {
    return try {
      val rid = if (descriptionResourceId == 0) {
        Logger2.tag("NewRelicUtil").log("Using Fallback in place of actual event description")
        R.string.fallback
      } else {
        descriptionResourceId
      }
      val attributesMap = linkedMapOf<String, String>()
      // If the resource is missing, getString throws, and the catch returns an empty map.
      context.getString(rid).let {
        customAttributes?.let { attr ->
          attributesMap.putAll(attr)
        }

        customMs?.let {
          attributesMap["ms"] = it.toString()
        }

        attributesMap.putAll(userAttributes())
        return attributesMap
      }
    } catch (e: Exception) {
      e.localizedMessage?.let {
        ErrorLogger.getInstance().log(it)
      }
      Logger2.tag("NewRelicUtil").logException(e)
      linkedMapOf()
    }
  }

  fun recordBreadcrumb(descriptionResourceId: Int, loc: String?, customAttributes: Map<String, *>?) {
    if (disabled) return

    // toString turns null values into the text "null".
    val attributesMap = buildEventAttributes(descriptionResourceId, customAttributes?.mapValues { it.value.toString() }, null)
    // A missing description (0) falls back to the generic text, as in buildEventAttributes
    val breadcrumb = context.getString(if (descriptionResourceId == 0) R.string.fallback else descriptionResourceId)

    try {
      // An empty map means the build failed, so nothing is sent.
      when(attributesMap.isNotEmpty()) {
        true -> NewRelic.recordBreadcrumb(breadcrumb, attributesMap as Map<String, Any>)
        false -> Unit
      }
    } catch (e: Exception) {
      Logger2.logException(e)
    }
  }

  fun recordLoadTimeEvent(loc: String, ms: Long, descriptionResourceId: Int) {
    if (disabled) return

    val attributesMap = buildEventAttributes(descriptionResourceId, null, ms)

    try {
      when(attributesMap.isNotEmpty()) {
        true -> NewRelic.recordCustomEvent(NewRelicEventTypes.LOAD_TIME.constName, attributesMap as Map<String, Any>)
        false -> Unit
      }
    } catch (e: Exception) {
      Logger2.logException(e)
    }
  }
}
