package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

class GaugeCard: Card2() {

    /**
     * Gauge and both buttons are non-null; only backgroundImage may be absent.
     */
    data class Data(
        @JsonName("gauge")
        val gauge: Gauge,
        @JsonName("detailsButton")
        val detailsButton: DetailsButton,
        @JsonName("countriesButton")
        val countriesButton: CountriesButton,
        @JsonName("backgroundImage")
        val backgroundImage: String?,
    ) {
        data class Gauge(
            @JsonName("image")
            val gaugeImage: String?,
            @JsonName("fillPercentage")
            val fillPercentage: Float,
            @JsonName("title")
            val gaugeTitle: String?,
            @JsonName("subtitle")
            val subtitle: String?,
            @JsonName("description")
            val description: String?,
            @JsonName("tooltip")
            val tooltip: Tooltip?,
        ) {
            /**
             * A tooltip is optional, but when present both its image and action are required.
             */
            data class Tooltip(
                @JsonName("image")
                val tooltipImage: String,
                @JsonName("action")
                val action: Action
            )
        }

        data class DetailsButton(
            @JsonName("title")
            val detailsButtonTitle: String,
            @JsonName("image")
            val detailsButtonImage: String?,
            @JsonName("image-right")
            val detailsButtonImageRight: String?,
            @JsonName("action")
            val action: Action
        )

        /**
         * Same key layout as DetailsButton, including the hyphenated "image-right" key.
         */
        data class CountriesButton(
            @JsonName("title")
            val detailsButtonTitle: String,
            @JsonName("image")
            val countryImage: String?,
            @JsonName("image-right")
            val countryImageRight: String?,
            @JsonName("action")
            val action: Action
        )

    }

    /**
     * Code outside this class can read data but not assign it; it stays null until set.
     */
    @JsonName("data")
    var data: Data? = null
        private set
}
