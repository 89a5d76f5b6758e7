package app.cards2

import app.cards2.GaugeCard.Data.Gauge
import com.google.gson.annotations.SerializedName as b

class DetailCard : Card2() {
    @b("data")
    var data: Data? = null

    /**
     * Gauge is the nested GaugeCard.GaugeCardData type, not a local class.
     */
    data class Data(
        @b("title")
        var title: String,
        @b("subtitle")
        var subtitle: String,
        @b("description")
        var description: String,
        @b("gauge")
        var gauge: Gauge
    )
}
