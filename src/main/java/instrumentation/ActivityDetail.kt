package instrumentation

/**
 * No field has a default; pass all five, nulls included.
 */
data class ActivityDetail(
    @field:ys.b("identifier")
    val identifier: String?, @field:ys.b("identifierType")
    val identifierType: String?,
    @field:ys.b("position")
    val position: Int?,
    @field:ys.b("action")
    val action: String?,
    @field:ys.b("tags")
    val tags: Any?
)
