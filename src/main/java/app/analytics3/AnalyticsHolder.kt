/*
 * Lets Gson fill the "analytics" key for subclasses, while other Kotlin code cannot reassign it.
 */
package app.analytics3

import com.alsabex.instrumentation.clevertap.model.Analytics
import com.google.gson.annotations.SerializedName

abstract class AnalyticsHolder : HasAnalytics{

    @SerializedName("analytics")
    final override var analytics: Analytics? = null
        private set
}
