package plan

import com.google.gson.annotations.SerializedName as JsonName

/**
 * error is nullable, so code may be the only value present.
 */
data class PlanUpgradeError(@JsonName("code") val code: Int, @JsonName("error") val error: ErrorInfo?)
