package app.profile

import com.google.gson.annotations.SerializedName as b

/**
 * Nickname is non-nullable, so callers must always supply a value.
 */
data class SetNicknameRequest(
    @b("nickname") val nickname: String
)
