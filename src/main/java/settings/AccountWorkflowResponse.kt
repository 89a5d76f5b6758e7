package settings

import com.google.gson.annotations.SerializedName

/**
 * The answer to a plan workflow run. A code of -1 means none was sent.
 */
data class AccountWorkflowResponse(
    @SerializedName("code") val code: Int = -1
)
