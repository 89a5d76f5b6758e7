/*
 * Termination request for Gson; immediate defaults to true when Kotlin callers omit it.
 */
package plan

import com.google.gson.annotations.SerializedName

data class PlanTerminateRequest(
    @SerializedName("start")
    val start: Long,
    @SerializedName("immediate")
    val immediate: Boolean = true
)
