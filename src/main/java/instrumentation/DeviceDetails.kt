/*
 * Gson-mapped device description, with defaults read from android.os.Build when an instance is
 * created.
 */
package instrumentation

import com.google.gson.annotations.SerializedName
import android.os.Build

/**
 * The osVersion default joins release and SDK level, e.g. release 13 with SDK 33 gives "OSName:13
 * SDKv:33".
 */
data class DeviceDetails(
    @field:SerializedName("phoneNumber")
    var phoneNumber: String? = "",
    @field:SerializedName("deviceId")
    var deviceId: String? = "",
    @field:SerializedName("deviceType")
    var deviceType: String? = "AndroidApp",
    @field:SerializedName("OSVersion")
    var osVersion: String? = "OSName:" + Build.VERSION.RELEASE + " SDKv:" + Build.VERSION.SDK_INT,
    @field:SerializedName("deviceName")
    var deviceName: String? = Build.MODEL,
)
