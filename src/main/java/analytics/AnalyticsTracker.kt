/*
 * Sends Firebase Analytics calls only while instrumentationData.isRefreshing is true. logEvent
 * packs its optional fields into a Bundle, trackGlobalProperties sets user properties, and
 * logScreen reports the current screen. Both lateinit fields must be assigned before the first
 * call, or that call throws.
 */
package analytics

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import app.session.SessionComposite
import com.google.firebase.analytics.FirebaseAnalytics
import logging.Logger

object AnalyticsTracker {

    @SuppressLint("StaticFieldLeak")
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var instrumentationData : SessionComposite

    @JvmStatic
    fun logEvent(
        event: String,
        category: String?,
        action: String?,
        label: String? = null,
        value: Int? = null
    ) {
        // Nothing is logged or sent unless instrumentationData.isRefreshing is true.
        if (!instrumentationData.isRefreshing) {
            return
        }
        val bundle = Bundle()
        // Null arguments are left out of the bundle, so only supplied fields reach Firebase. A
        // value of 0 is still put, because only null is skipped.
        category?.let { bundle.putString("category", it) }
        action?.let { bundle.putString("action", it) }
        label?.let { bundle.putString("label", it) }
        value?.let { bundle.putInt("value", it) }
        // The debug text prints every argument, including nulls, so it also records calls whose
        // fields were left out of the bundle.
        Logger.debug(
            """
            event = $event;
            cat = $category;
            act = $action;
            lbl = $label;
            val = ${value ?: "null"};
            """.trimIndent()
        )
        firebaseAnalytics.logEvent(event, bundle)
    }

    /**
     * Sets each entry as a Firebase user property, so later events carry it.
     */
    @JvmStatic
    fun trackGlobalProperties(properties: Map<String, String?>) {
        if (!instrumentationData.isRefreshing) {
            return
        }
        for ((name, value) in properties) {
            firebaseAnalytics.setUserProperty(name, value)
        }
    }

    @JvmStatic
    fun logScreen(activity: Activity?, screen_name: String?) {
        if (!instrumentationData.isRefreshing) {
            return
        }
        // A null activity or name, or an activity that is already finishing, is skipped silently,
        // so this call has no error path.
        if (activity != null && screen_name != null && !activity.isFinishing) {
            firebaseAnalytics.setCurrentScreen(activity, screen_name, null)
        }
    }
}
