/*
 * Gson model for one model name, with esim and psim flags defaulting to false and versions to
 * null.
 */
package app.compatibility

import com.google.gson.annotations.SerializedName

data class CompatibilityDeviceModel(
  @SerializedName("name")
  val name: String,

  @SerializedName("esim")
  val isEsim: Boolean = false,

  @SerializedName("psim")
  val isPsim: Boolean = false,

  @SerializedName("versions")
  val versions: List<String>? = null
)
