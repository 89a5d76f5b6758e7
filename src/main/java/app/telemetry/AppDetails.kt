package app.telemetry

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field defaults to null, so AppDetails() is valid and fields can be set one at a time.
 */
data class AppDetails(
    @JsonName("appCountry") val appCountry: String? = null,
    @JsonName("appVersion") val appVersion: String? = null,
    @JsonName("appName") val appName: String? = null,
    @JsonName("appEnvironment") val appEnvironment: String? = null
) {

    override fun toString(): String {
        return "AppDetails(appCountry=$appCountry, appVersion=$appVersion, appName=$appName, appEnv=$appEnvironment)"
    }
}
