package app.compatibility

import com.google.gson.annotations.SerializedName

/**
 * Titles are non-nullable; the three nested sections are nullable and may be missing.
 */
data class Result(
  @SerializedName("page_title")
  var page_title: String,

  @SerializedName("header_title")
  var header_title: String,

  @SerializedName("button_footer")
  var button_footer: String,

  @SerializedName("bottom_sticky_button_data")
  var bottom_sticky_button_data: BottomCtaButtonData?,

  @SerializedName("faq_details")
  var faq_details: FaqDetails?,

  @SerializedName("device_compatibility_data")
  var device_compatibility_data: DeviceCompatibilityData?
)
