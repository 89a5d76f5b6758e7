/*
 * Top-level Gson model: a numeric code, a success flag and an optional Result payload.
 */
package app.compatibility

import com.google.gson.annotations.SerializedName

data class CompatibilityCheck5GResponse(
  @SerializedName("code")
  var code: Int,
  @SerializedName("result")
  var result: Result?,
  @SerializedName("success")
  var success: Boolean
)
