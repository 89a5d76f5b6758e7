package app.compatibility

/**
 * models defaults to null rather than empty; treat both as none.
 */
data class CompatibilityDevice(
  @ys.b("brand")
  val brand: String,

  @ys.b("models")
  val models: List<CompatibilityDeviceModel>? = null
)
