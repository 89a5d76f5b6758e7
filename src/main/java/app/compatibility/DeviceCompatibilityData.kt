package app.compatibility

import com.google.gson.annotations.SerializedName

/**
 * The text fields are non-nullable; device_incompatible and compatible_devices are nullable and
 * need checks before use.
 */
data class DeviceCompatibilityData(
    @SerializedName("device_brand_title")
    var device_brand_title: String,

    @SerializedName("device_brand_subtitle")
    var device_brand_subtitle: String,

    @SerializedName("device_model_title")
    var device_model_title: String,

    @SerializedName("device_model_subtitle")
    var device_model_subtitle: String,

    @SerializedName("device_compatible_text")
    var device_compatible_text: String,

    @SerializedName("device_incompatible")
    var device_incompatible: DeviceIncompatible?,

    @SerializedName("compatible_devices")
    var compatible_devices: List<CompatibilityDevice>?
)
