/*
 * Describes the running device for telemetry, taking its default values from android.os.Build when
 * the object is constructed.
 */
package app.telemetry

import android.os.Build
import com.google.gson.annotations.SerializedName

data class DeviceDetails(
    @SerializedName("OSVersion")
    val osVersion: String = "OSName:${Build.VERSION.RELEASE} SDKv:${Build.VERSION.SDK_INT}",
    @SerializedName("deviceName")
    val deviceName: String = Build.MODEL,
    @SerializedName("deviceId")
    var deviceId: String? = null,
    @SerializedName("deviceType")
    val deviceType: String = "AndroidApp"
) {
    override fun toString(): String {
        return "DeviceDetails(osVersion=$osVersion, deviceName=$deviceName, deviceID=$deviceId, deviceType=$deviceType)"
    }
}
