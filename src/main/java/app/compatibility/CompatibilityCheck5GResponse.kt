package app.compatibility

/**
 * result is nullable, so callers must handle a response without it.
 */
data class CompatibilityCheck5GResponse(
  @ys.b("code")
  var code: Int,
  @ys.b("result")
  var result: Result?,
  @ys.b("success")
  var success: Boolean
)
