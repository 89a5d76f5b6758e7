/*
 * Groups device, user and app details with a list of clickstream entries into one record value;
 * each part is nullable and defaults to null, so a record may carry any subset of them.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class EventValue(
    @SerializedName("deviceDetails")
    val deviceDetails: DeviceDetails? = null,
    @SerializedName("userDetails")
    val userDetails: UserDetails? = null,
    @SerializedName("appDetails")
    val appDetails: AppDetails? = null,
    @SerializedName("clickStreamInfo")
    val clickStreamInfo: List<ClickstreamInfo>? = null
) {
    override fun toString(): String {
        return "Value(deviceDetails=$deviceDetails, userDetails=$userDetails, appDetails=$appDetails, clickstreamV2Info=$clickStreamInfo)"
    }
}
