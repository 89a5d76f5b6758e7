/*
 * Gson model holding the brand and model picker texts, the compatible-result text, an optional
 * DeviceIncompatible block and an optional list of CompatibilityDevice entries, each carrying that
 * brand's models.
 */
package app.compatibility

import com.google.gson.annotations.SerializedName

data class DeviceCompatibilityData(
    @SerializedName("device_brand_title")
    var deviceBrandTitle: String,

    @SerializedName("device_brand_subtitle")
    var deviceBrandSubtitle: String,

    @SerializedName("device_model_title")
    var deviceModelTitle: String,

    @SerializedName("device_model_subtitle")
    var deviceModelSubtitle: String,

    @SerializedName("device_compatible_text")
    var deviceCompatibleText: String,

    @SerializedName("device_incompatible")
    var deviceIncompatible: DeviceIncompatible?,

    @SerializedName("compatible_devices")
    var compatibleDevices: List<CompatibilityDevice>?
)
