package plan

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Omitting immediate sends true; start has no default.
 */
data class PlanTerminateRequest(
    @JsonName("start")
    val start: Long,
    @JsonName("immediate")
    val immediate: Boolean = true
)
