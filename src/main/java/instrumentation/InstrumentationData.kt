package instrumentation

import com.alsabex.instrumentation.service.model.ClickStreamInfo

/**
 * messageDigest and messageId default to fixed literals, so every instance shares them unless
 * reassigned. The three detail objects, clickStreamInfo, businessUnit and functionalUnit start
 * null.
 */
data class InstrumentationData(
    @field:ys.b("clickStreamInfo")
    var clickStreamInfo: List<ClickStreamInfo>? = null,
    @field:ys.b("deviceDetails")
    var deviceDetails: DeviceDetails? = null,
    @field:ys.b("userDetails")
    var userDetails: UserDetails? = null,
    @field:ys.b("appDetails")
    var appDetails: AppDetails? = null,
    @field:ys.b("messageDigest")
    var messageDigest: String? = "md",
    @field:ys.b("messageId")
    var messageId: String? = "msgid",
    @field:ys.b("organizationUnit")
    var organizationUnit: String? = "ExampleOrg",
    @field:ys.b("businessUnit")
    var businessUnit: String? = null,
    @field:ys.b("functionalUnit")
    var functionalUnit: String? = null,
    @field:ys.b("reportingUnit")
    var reportingUnit: String? = "Metabase"
)
