/*
 * Gson model holding a base Currency and a map of Currency by string key. Both are null until
 * parsed and read-only from outside.
 */
package app.sphere2

import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.annotations.SerializedName

class CurrencyConfig {
    @SerializedName("base")
    var base: Currency? = null
        private set

    @SerializedName("all")
    var all: Map<String, Currency>? = null
        private set
}
