/*
 * Shared base for the Gson-mapped cards; holds the JSON "type" string on top of AnalyticsHolder.
 */
package app.cards2

import app.analytics3.AnalyticsHolder
import com.google.gson.annotations.SerializedName

abstract class Card2 : AnalyticsHolder() {
    @SerializedName("type")
    var type: String? = null
}
