/*
 * Wraps one non-null nickname, sent under the key nickname.
 */
package app.profile

import com.google.gson.annotations.SerializedName

data class SetNicknameRequest(
    @SerializedName("nickname") val nickname: String
)
