/*
 * Pairs a numeric code with optional ErrorInfo detail, both read by Gson.
 */
package plan

import com.google.gson.annotations.SerializedName

data class PlanUpgradeError(@SerializedName("code") val code: Int, @SerializedName("error") val error: ErrorInfo?)
