package app.sphere2

import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Setters are private, so Kotlin code can only read these. Each stays null when its key is absent.
 */
class CountryConfig {

    @JsonName("all_countries")
    var allCountries : Map<String, Country>? = null
        private set

    @JsonName("top_countries")
    var topCountries : List<String>? = null
        private set

    @JsonName("currencies")
    var currencies : CurrencyConfig? = null
        private set
}
