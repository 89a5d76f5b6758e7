package app.sphere2

import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Setters are private, so Kotlin code can only read these. Both start as null.
 */
class CurrencyConfig {
    @JsonName("base")
    var base: Currency? = null
        private set

    @JsonName("all")
    var all: Map<String, Currency>? = null
        private set
}
