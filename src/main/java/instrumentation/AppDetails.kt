package instrumentation

/**
 * All fields default to null and may be reassigned after construction.
 */
data class AppDetails(
    @field:ys.b("appName")
    var appName: String? = null,
    @field:ys.b("appVersion")
    var appVersion: String? = null,
    @field:ys.b("appCountry")
    var appCountry: String? = null
)
