/*
 * Gson-mapped pairing of an ActivityDetail with an ElementHierarchy; both are nullable and have no
 * defaults.
 */
package instrumentation

import com.google.gson.annotations.SerializedName

data class StreamActivity(
    @field:SerializedName("activityDetail")
    val activityDetail: ActivityDetail?,
    @field:SerializedName("elementHierarchy")
    val elementHierarchy: ElementHierarchy?
)
