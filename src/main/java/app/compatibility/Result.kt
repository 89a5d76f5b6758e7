/*
 * Payload of CompatibilityCheck5GResponse: three plain strings for page, header and footer, plus
 * three nullable nested blocks (BottomCtaButtonData, FaqDetails, DeviceCompatibilityData) that
 * callers must null-check.
 */
package app.compatibility

import com.google.gson.annotations.SerializedName

data class Result(
  @SerializedName("page_title")
  var pageTitle: String,

  @SerializedName("header_title")
  var headerTitle: String,

  @SerializedName("button_footer")
  var buttonFooter: String,

  @SerializedName("bottom_sticky_button_data")
  var bottomStickyButtonData: BottomCtaButtonData?,

  @SerializedName("faq_details")
  var faqDetails: FaqDetails?,

  @SerializedName("device_compatibility_data")
  var deviceCompatibilityData: DeviceCompatibilityData?
)
