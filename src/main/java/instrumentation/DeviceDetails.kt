package instrumentation

import android.os.Build

/**
 * Defaults read Build per instance; osVersion becomes e.g. "OSName:13 SDKv:33".
 */
data class DeviceDetails(
    @field:ys.b("phoneNumber")
    var phoneNumber: String? = "",
    @field:ys.b("deviceId")
    var deviceId: String? = "",
    @field:ys.b("deviceType")
    var deviceType: String? = "AndroidApp",
    @field:ys.b("OSVersion")
    var osVersion: String? = "OSName:" + Build.VERSION.RELEASE + " SDKv:" + Build.VERSION.SDK_INT,
    @field:ys.b("deviceName")
    var deviceName: String? = Build.MODEL,
)
