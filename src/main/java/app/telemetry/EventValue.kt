package app.telemetry

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Groups device, user and app details with a list of clickstream entries; all optional and null by
 * default.
 */
data class EventValue(
    @JsonName("deviceDetails")
    val deviceDetails: DeviceDetails? = null,
    @JsonName("userDetails")
    val userDetails: UserDetails2? = null,
    @JsonName("appDetails")
    val appDetails: AppDetails? = null,
    @JsonName("clickStreamInfo")
    val clickStreamInfo: List<ClickstreamInfo>? = null
) {
    override fun toString(): String {
        return "Value(deviceDetails=$deviceDetails, userDetails=$userDetails, appDetails=$appDetails, clickstreamV2Info=$clickStreamInfo)"
    }
}
