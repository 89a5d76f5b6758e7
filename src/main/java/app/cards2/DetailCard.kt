/*
 * Gson model for a card whose "data" holds a title, subtitle, description and a gauge.
 */
package app.cards2

import app.cards2.GaugeCard.Data.Gauge
import com.google.gson.annotations.SerializedName

class DetailCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    /**
     * The gauge reuses the nested Gauge type of GaugeCard, so changes to that type also change the
     * JSON shape read here.
     */
    data class Data(
        @SerializedName("title")
        var title: String,
        @SerializedName("subtitle")
        var subtitle: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("gauge")
        var gauge: Gauge
    )
}
