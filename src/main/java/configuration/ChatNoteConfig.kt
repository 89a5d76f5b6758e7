package configuration

import com.google.gson.annotations.SerializedName

/**
 * Whether the help chat screen offers to resume the last chat, and for how many seconds after it.
 * Both fields are nullable, so callers must handle a missing value.
 */
data class ChatNoteConfig(
    @SerializedName("enable_resume")
    val enabled: Boolean? = null,
    @SerializedName("chat_duration")
    val interval: Long? = null
)
