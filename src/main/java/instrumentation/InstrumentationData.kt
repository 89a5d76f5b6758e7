/*
 * Top-level Gson-mapped payload that bundles a ClickStreamInfo list with device, user and app
 * details plus message and unit metadata.
 */
package instrumentation

import com.google.gson.annotations.SerializedName
import com.alsabex.instrumentation.service.model.ClickStreamInfo

/**
 * messageDigest, messageId, organizationUnit and reportingUnit start with fixed default strings
 * while the rest default to null, which Gson leaves out of its JSON by default; every field is
 * var, so callers can replace any of them.
 */
data class InstrumentationData(
    @field:SerializedName("clickStreamInfo")
    var clickStreamInfo: List<ClickStreamInfo>? = null,
    @field:SerializedName("deviceDetails")
    var deviceDetails: DeviceDetails? = null,
    @field:SerializedName("userDetails")
    var userDetails: UserDetails? = null,
    @field:SerializedName("appDetails")
    var appDetails: AppDetails? = null,
    @field:SerializedName("messageDigest")
    var messageDigest: String? = "md",
    @field:SerializedName("messageId")
    var messageId: String? = "msgid",
    @field:SerializedName("organizationUnit")
    var organizationUnit: String? = "ExampleOrg",
    @field:SerializedName("businessUnit")
    var businessUnit: String? = null,
    @field:SerializedName("functionalUnit")
    var functionalUnit: String? = null,
    @field:SerializedName("reportingUnit")
    var reportingUnit: String? = "Metabase"
)
