/*
 * Describes the app's country, version, name and environment for one telemetry event; every field
 * is a nullable string defaulting to null, so callers set only what they know.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class AppDetails(
    @SerializedName("appCountry") val appCountry: String? = null,
    @SerializedName("appVersion") val appVersion: String? = null,
    @SerializedName("appName") val appName: String? = null,
    @SerializedName("appEnvironment") val appEnvironment: String? = null
) {

    override fun toString(): String {
        return "AppDetails(appCountry=$appCountry, appVersion=$appVersion, appName=$appName, appEnv=$appEnvironment)"
    }
}
