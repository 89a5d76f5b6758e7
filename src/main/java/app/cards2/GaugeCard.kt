/*
 * Models a gauge card whose data object nests a gauge with a fill level and an optional tooltip,
 * two action buttons and an optional background image. Each property is read from the JSON key
 * named in its annotation, so several Kotlin names differ from the wire names.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class GaugeCard: Card2() {

    data class Data(
        @SerializedName("gauge")
        val gauge: Gauge,
        @SerializedName("detailsButton")
        val detailsButton: DetailsButton,
        @SerializedName("countriesButton")
        val countriesButton: CountriesButton,
        @SerializedName("backgroundImage")
        val backgroundImage: String?,
    ) {
        data class Gauge(
            @SerializedName("image")
            val gaugeImage: String?,
            @SerializedName("fillPercentage")
            val fillPercentage: Float,
            @SerializedName("title")
            val gaugeTitle: String?,
            @SerializedName("subtitle")
            val subtitle: String?,
            @SerializedName("description")
            val description: String?,
            @SerializedName("tooltip")
            val tooltip: Tooltip?,
        ) {
            /**
             * Nullable in Gauge, so it is absent when the JSON omits it; when present it pairs an
             * image with the action it triggers.
             */
            data class Tooltip(
                @SerializedName("image")
                val tooltipImage: String,
                @SerializedName("action")
                val action: Action
            )
        }

        data class DetailsButton(
            @SerializedName("title")
            val detailsButtonTitle: String,
            @SerializedName("image")
            val detailsButtonImage: String?,
            @SerializedName("image-right")
            val detailsButtonImageRight: String?,
            @SerializedName("action")
            val action: Action
        )

        /**
         * Has the same JSON keys as DetailsButton (title, image, image-right and action) but is
         * kept as its own type.
         */
        data class CountriesButton(
            @SerializedName("title")
            val detailsButtonTitle: String,
            @SerializedName("image")
            val countryImage: String?,
            @SerializedName("image-right")
            val countryImageRight: String?,
            @SerializedName("action")
            val action: Action
        )

    }

    /**
     * Null until deserialized; only this class can assign it.
     */
    @SerializedName("data")
    var data: Data? = null
        private set
}
