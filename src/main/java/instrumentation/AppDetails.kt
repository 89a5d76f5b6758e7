/*
 * Gson-mapped app description; all fields are var and default to null, so it can be filled after
 * construction.
 */
package instrumentation

import com.google.gson.annotations.SerializedName

data class AppDetails(
    @field:SerializedName("appName")
    var appName: String? = null,
    @field:SerializedName("appVersion")
    var appVersion: String? = null,
    @field:SerializedName("appCountry")
    var appCountry: String? = null
)
