/*
 * Gson model of country settings: a map of Country by string key, a list of strings, and the
 * nested currency config. Each field stays null if its key is missing, and only code inside the
 * class can set it.
 */
package app.sphere2

import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.google.gson.annotations.SerializedName

class CountryConfig {

    @SerializedName("all_countries")
    var allCountries : Map<String, Country>? = null
        private set

    @SerializedName("top_countries")
    var topCountries : List<String>? = null
        private set

    @SerializedName("currencies")
    var currencies : CurrencyConfig? = null
        private set
}
