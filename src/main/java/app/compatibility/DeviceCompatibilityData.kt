package app.compatibility

/**
 * The text fields are non-nullable; device_incompatible and compatible_devices are nullable and
 * need checks before use.
 */
data class DeviceCompatibilityData(
    @ys.b("device_brand_title")
    var device_brand_title: String,

    @ys.b("device_brand_subtitle")
    var device_brand_subtitle: String,

    @ys.b("device_model_title")
    var device_model_title: String,

    @ys.b("device_model_subtitle")
    var device_model_subtitle: String,

    @ys.b("device_compatible_text")
    var device_compatible_text: String,

    @ys.b("device_incompatible")
    var device_incompatible: DeviceIncompatible?,

    @ys.b("compatible_devices")
    var compatible_devices: List<CompatibilityDevice>?
)
