/*
 * Contract for any model that exposes an optional, read-only analytics value.
 */
package app.analytics3

import com.alsabex.instrumentation.clevertap.model.Analytics

interface HasAnalytics {
    val analytics: Analytics?
}
