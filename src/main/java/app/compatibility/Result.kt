package app.compatibility

/**
 * Titles are non-nullable; the three nested sections are nullable and may be missing.
 */
data class Result(
  @ys.b("page_title")
  var page_title: String,

  @ys.b("header_title")
  var header_title: String,

  @ys.b("button_footer")
  var button_footer: String,

  @ys.b("bottom_sticky_button_data")
  var bottom_sticky_button_data: BottomCtaButtonData?,

  @ys.b("faq_details")
  var faq_details: FaqDetails?,

  @ys.b("device_compatibility_data")
  var device_compatibility_data: DeviceCompatibilityData?
)
