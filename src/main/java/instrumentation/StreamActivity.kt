package instrumentation

/**
 * Both parts are nullable but have no defaults; pass each explicitly.
 */
data class StreamActivity(
    @field:ys.b("activityDetail")
    val activityDetail: ActivityDetail?,
    @field:ys.b("elementHierarchy")
    val elementHierarchy: ElementHierarchy?
)
