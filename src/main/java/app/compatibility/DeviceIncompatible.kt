package app.compatibility

/**
 * cta_button_data may be null; check it before using its title or action.
 */
data class DeviceIncompatible(
    @ys.b("banner_text")
    var banner_text: String,

    @ys.b("banner_subtitle")
    var banner_subtext: String,

    @ys.b("cta_button_data")
    var cta_button_data: CtaButtonData?
)
